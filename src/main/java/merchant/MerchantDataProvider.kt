package merchant

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import modern.payments.ecomAndroid.domain.model.MerchantInitialData

/**
 * Holds the merchant data of the current payment (from startPayment's options); readers wait on
 * [data] until it is set.
 */
class MerchantDataProvider {

    private val merchantData = MutableStateFlow<MerchantInitialData?>(null)

    val data: StateFlow<MerchantInitialData?> = merchantData

    fun setMerchantData(data: MerchantInitialData) {
        merchantData.value = data
    }

    /**
     * Suspends until the merchant data of the payment has been set.
     */
    suspend fun awaitMerchantData() {
        merchantData.filterNotNull().first()
    }
}
