package app.ecom.flow

import app.data.AppDataRepository
import app.encryption.EncryptedDataHandler
import app.merchant.MerchantDataProvider
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import app.payment.exception.MissingBindingIdException
import app.payment.exception.MissingEncryptedCardDataException
import app.reducer.Reducer
import app.request.EcomApiRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import app.spay.PaymentError
import app.spay.Result
import app.spay.getOrThrow
import app.tracking.Tracker
import app.util.maskValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import p9.b
import app.flow.s
import app.flow.t

class PaymentTokenProcessor(
    private val ecomApiRepository: EcomApiRepository,
    private val reducer: Reducer,
    private val merchantDataProvider: MerchantDataProvider,
    private val stateHandler: StateHandler,
    private val tracker: Tracker,
    private val appDataRepository: AppDataRepository,
    private val encryptedDataHandler: EncryptedDataHandler,
    private val merchantAnalyticRepository: MerchantAnalyticRepository,
    private val ecomSdkOptionsRepository: EcomSdkOptionsRepository,
) : TokenProcessor {

    override suspend fun buildTokenRequest(bindingId: String?): PaymentTokenRequestBody {
        val sessionResult = appDataRepository.sessionFlow().value.getOrThrow()

        val encryptedCardData =
            if (
                appDataRepository.isBindingRequired().not() &&
                appDataRepository.isEncryptionRequired()
            ) {
                sessionResult.let { result ->
                    encryptedDataHandler.encrypt(result.ecomPublicKey)
                }
            } else {
                null
            }

        val merchantData = merchantDataProvider.provide().s().t()

        tracker.log(
            "<init> bindingId ($bindingId), " +
                    "encryptedCardData (${encryptedCardData?.maskValue()}), " +
                    "sessionIdResult ($sessionResult), " +
                    "merchantData ($merchantData)",
            sdkOptionsRepository = ecomSdkOptionsRepository
        )

        when {
            appDataRepository.isBindingRequired() && bindingId == null -> {
                throw MissingBindingIdException
            }
            appDataRepository.isEncryptionRequired() && encryptedCardData == null -> {
                throw MissingEncryptedCardDataException
            }
        }

        return PaymentTokenRequestBody(
            sessionId = sessionResult.sessionId,
            merchantLogin = merchantData.merchantLogin,
            invoiceId = merchantData.bankInvoiceId,
            binding = bindingId,
            encryptedCardData = encryptedCardData
        )
    }

    override fun toErrorState(errorEntity: PaymentError): PaymentState.Error.Api =
        PaymentState.Error.Api.Request(errorEntity)

    override suspend fun execute(body: PaymentTokenRequestBody, dispatcher: CoroutineDispatcher) {
        withContext(dispatcher + b()) {
            stateHandler.setState(PaymentState.Process.Loading())
            merchantAnalyticRepository.send()
            val action = when (val result = ecomApiRepository.createPaymentToken(body)) {
                is Result.Failure -> {
                    tracker.log(
                        "<init> response failure:\n$result",
                        sdkOptionsRepository = ecomSdkOptionsRepository
                    )
                    PaymentAction.Failed(handleError(body, result.error, dispatcher))
                }
                is Result.Success -> {
                    tracker.log(
                        "<init> response success:\n$result",
                        sdkOptionsRepository = ecomSdkOptionsRepository
                    )
                    PaymentAction.TokenReceived(result.data)
                }
            }
            reducer.reduce(action)
        }
    }
}
