/*
 * Maps the SDK configuration response into its domain model. Feature toggles map one to one, SSL
 * pins pass through unchanged, and schemas are flattened into a nested map of stand, then service,
 * then parameter key, then value. A null toggle list or schema list stays null rather than
 * becoming empty.
 */
package modern.payments.ecomAndroid.data.dto

import app.model.SchemaParam
import modern.payments.ecomAndroid.data.dto.base.DataDtoInterface
import modern.payments.ecomAndroid.domain.model.response.EcomSdkConfig

data class EcomSdkConfigDto(
    val featuresToggle: List<FeatureToggleDto>?,
    val sslPins: List<String>?,
    val schemas: ArrayList<SchemaDto?>?
) : DataDtoInterface<EcomSdkConfig> {

    override fun toModel() : EcomSdkConfig {
        return EcomSdkConfig(
            featuresToggle = featuresToggle?.map { it.toModel() },
            sslPins = sslPins,
            schemas = schemas.toModel()
        )
    }

    data class FeatureToggleDto(
        val name: String
    ) : DataDtoInterface<EcomSdkConfig.FeatureToggle> {
        override fun toModel() =
            EcomSdkConfig.FeatureToggle(name)
    }

    // Схема стенда: stand -> service -> параметр -> значение
    data class SchemaDto(
        val stand: String,
        val service: List<ServiceDto>,
    ) : DataDtoInterface<Map<String, Map<String, Map<String, String>>>> {
        /**
         * Builds a single-entry map, so several SchemaDto objects are combined by the list
         * extension below.
         */
        override fun toModel() =
            mapOf(stand to service.toModel())
    }

    data class ServiceDto(
        val service: String,
        val uri: String?,
        val appId: String?
    ) :
        DataDtoInterface<Map<String, Map<String, String>>>{
        /**
         * The inner map holds a key only for a non-null uri or appId; when both are null it is
         * empty but still present under the service name.
         */
        override fun toModel()  =
            mapOf(service to mutableMapOf<String, String>().apply {
                uri?.let { this[SchemaParam.URI.key] = it }
                appId?.let { this[SchemaParam.APP_ID.key] = it }
            })
    }

    /**
     * Null entries in the list are skipped. Because += replaces by key, two entries with stand
     * "dev" leave only the second one's services, without merging them.
     */
    private fun ArrayList<SchemaDto?>?.toModel(): Map<String, Map<String, Map<String, String>>>? {
        return this?.let {
            val schemas = mutableMapOf<String, Map<String, Map<String, String>>>()
            it.forEach {schemaDto -> schemaDto?.toModel()?.let { schemaModel -> schemas += schemaModel }
            }
            schemas
        }
    }
}

/**
 * The services of one stand, merged into one map; a later service of the same name wins.
 */
private fun List<EcomSdkConfigDto.ServiceDto>.toModel(): Map<String, Map<String, String>> =
    fold(emptyMap()) { services, serviceDto -> services + serviceDto.toModel() }
