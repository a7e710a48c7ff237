package modern.payments.ecomAndroid.data.dto.base

/**
 * A response DTO that maps itself to its domain model.
 */
interface DataDtoInterface<T> {
    fun toModel(): T
}
