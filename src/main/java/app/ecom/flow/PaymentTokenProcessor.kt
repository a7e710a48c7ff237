/*
 * Builds and sends payment token requests. buildTokenRequest unwraps the current session result,
 * encrypts card data with the session's public key when encryption is required, waits for merchant
 * data, logs the inputs with card data masked, and checks the binding and encryption preconditions
 * before assembling the body. execute shows a wait state, reports the payment start to analytics,
 * requests the token, logs the response either way and hands a success or exception action to the
 * reducer.
 */
package app.ecom.flow

import app.data.AppDataRepository
import app.encryption.EncryptedDataHandler
import merchant.MerchantDataProvider
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.StateHandler
import app.payment.exception.MissingBindingIdException
import app.payment.exception.MissingEncryptedCardDataException
import reducer.Reducer
import app.request.EcomApiRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import app.spay.PaymentError
import app.spay.Result
import app.spay.getOrThrow
import tracking.Tracker
import app.util.maskValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import modern.payments.ecomAndroid.domain.model.request.PaymentTokenRequestBody
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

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
        // Any exception thrown by getOrThrow leaves the method before encryption, logging or any
        // request is built.
        val sessionResult = appDataRepository.sessionResult.value.getOrThrow()

        // Stays null when encryption is not required, and is sent as null in that case.
        val encryptedCardData =
            if (
                appDataRepository.isEncryptionRequired()
            ) {
                sessionResult.let { result ->
                    encryptedDataHandler.encrypt(result.ecomPublicKey)
                }
            } else {
                null
            }

        val merchantData = merchantDataProvider.data.filterNotNull().first()

        // Only the card data is masked; the session result and merchant data go into the log as
        // their string forms.
        tracker.logEvent(
            "<init> bindingId ($bindingId), " +
                    "encryptedCardData (${encryptedCardData?.maskValue()}), " +
                    "sessionIdResult ($sessionResult), " +
                    "merchantData ($merchantData)",
            ecomSdkOptionsRepository = ecomSdkOptionsRepository
        )

        // The binding check comes first, so when both binding and encryption are required and both
        // values are missing, MissingBindingIdException is the one thrown. With no else branch,
        // the method continues when neither case matches.
        when {
            appDataRepository.isBindingRequired() && bindingId == null -> {
                throw MissingBindingIdException
            }
            // Reached when encryption is required but encrypt returned null.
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

    override fun toErrorState(errorEntity: PaymentError): PaymentState.ErrorState =
        PaymentState.ErrorState.FlowError.WhilePayment(errorEntity)

    override suspend fun execute(body: PaymentTokenRequestBody, dispatcher: CoroutineDispatcher) {
        // The added SupervisorJob replaces the caller's job in this context, so the block runs as
        // a child of that new job rather than of the caller's job.
        withContext(dispatcher + SupervisorJob()) {
            stateHandler.handle(PaymentState.PaymentAction.JustASecond())
            merchantAnalyticRepository.reportPaymentStarted()
            val action = when (val result = ecomApiRepository.requestPaymentToken(body)) {
                is Result.Failure -> {
                    tracker.logEvent(
                        "<init> response failure:\n$result",
                        ecomSdkOptionsRepository = ecomSdkOptionsRepository
                    )
                    PaymentAction.HandleException(handleError(body, result.error, dispatcher))
                }
                is Result.Success -> {
                    tracker.logEvent(
                        "<init> response success:\n$result",
                        ecomSdkOptionsRepository = ecomSdkOptionsRepository
                    )
                    PaymentAction.HandlePaymentToken(result.data)
                }
            }
            // The reducer is called inside the dispatcher context set above.
            reducer.reduce(action)
        }
    }
}
