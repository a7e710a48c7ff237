/*
 * Turns each incoming PaymentAction into PaymentState values passed to the StateHandler, instead
 * of returning anything. The session response decides which payment methods are offered and which
 * screen opens. The payment order response and the 3DS method result are each sorted into a 3DS
 * challenge, a 3DS method redirect, an error or a success. The selection kept in AppDataRepository
 * is shared state: opening the new-card screen records NewCard, and the order handler reads the
 * mode to decide whether to inspect the body at all. Closing and analytics reporting run in
 * coroutines on scopes carried by the actions.
 */
package app.payment.handler

import app.data.AppDataRepository
import app.payment.action.PaymentAction
import app.payment.error.PaymentState
import app.payment.error.SPayResultState
import app.payment.error.SPayStart
import app.payment.error.StateHandler
import app.request.ConfigRepository
import app.request.EcomSdkOptionsRepository
import app.request.MerchantAnalyticRepository
import app.spay.PaymentError
import app.spay.SPayPaymentResult
import app.sdk.ClearSdkUtil
import app.util.SdkOptionsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import modern.payments.ecomAndroid.domain.model.PaymentMethod
import modern.payments.ecomAndroid.domain.model.response.FinishMethodResponseBody
import modern.payments.ecomAndroid.domain.model.response.PaymentOrderResponseBody
import modern.payments.ecomAndroid.domain.model.response.SessionIdResponseBody
import reducer.Reducer

class PaymentActionHandler(
    private val stateHandler: StateHandler,
    private val appDataRepository: AppDataRepository,
    private val clearSdkUtil: ClearSdkUtil,
    private val configRepository: ConfigRepository,
    private val sdkOptionsRepository: EcomSdkOptionsRepository,
    private val merchantAnalyticRepository: MerchantAnalyticRepository,
) : Reducer {

    override fun reduce(action: PaymentAction) {
        // HandlePaymentResult reports success only when a finish body is present and processing is
        // false, and that success carries no order body. Any other combination returns the flow to
        // OrderStatus.Waiting.
        when (action) {
            is PaymentAction.HandleInit -> emitState(PaymentState.PaymentAction.Initial)
            is PaymentAction.HandleSessionId -> handleSessionId(action.sessionIdResponseBody)
            is PaymentAction.HandleAddNewCard -> navigateToNewCard()
            is PaymentAction.HandleDeactivateBinding -> emitState(PaymentState.PaymentAction.DeactivateBinding(bindingId = action.bindingId))
            is PaymentAction.HandleSuccessBindingDeactivation -> navigateBack()
            is PaymentAction.HandleSbpPay -> navigateToSbp()
            is PaymentAction.CardAction -> handleCardAction(action)
            is PaymentAction.HandlePaymentToken -> emitState(PaymentState.PaymentAction.PaymentOrder(action.paymentTokenResponseBody))
            is PaymentAction.HandleException -> emitError(action.state)
            is PaymentAction.HandlePaymentOrder -> handlePaymentOrderResponse(action.paymentOrderResponseBody, action.coroutineScope)
            is PaymentAction.HandleFinishChallenge -> emitState(PaymentState.PaymentAction.FinishPayment(action.cRes, action.paRes))
            is PaymentAction.Handle3dsMethodRedirect -> forwardResult(action)
            is PaymentAction.HandlePaymentResult -> if(action.finishPaymentResponseBody != null && !action.processing) emitPaymentResult() else resetState()
            is PaymentAction.Handle3dsMethodResult -> handleFinishMethodResponse(action.finish3dsMethodResponseBody)
            is PaymentAction.HandleCloseAction -> clearSdkAndReset(action.scope)
            is PaymentAction.HandleSPaySdkResult -> handleSPayResult(action.sPayPaymentResult)
        }
    }

    /**
     * Public so callers outside reduce can put the order status back to Waiting.
     */
    fun resetState() {
        stateHandler.handle(PaymentState.OrderStatus.Waiting)
    }

    /**
     * Methods are added in the fixed order Sbp, Spay, Binding, NewCard. Sbp also needs a non-empty
     * sbpPayload and a loaded config; the other three depend only on the SDK options. For example,
     * if only the new-card option is enabled, the list is [NewCard] and handleSessionId opens the
     * new-card screen directly.
     */
    private fun buildPaymentMethods(body: SessionIdResponseBody) = buildList {

        if (!body.sbpPayload.isNullOrEmpty() &&
            configRepository.getConfig().value != null
            && SdkOptionsUtils.isSbpEnabled(sdkOptionsRepository))
            add(PaymentMethod.Sbp)

        if (SdkOptionsUtils.isSpayEnabled(sdkOptionsRepository))
            add(PaymentMethod.Spay)

        if (SdkOptionsUtils.isBindingEnabled(sdkOptionsRepository))
            add(PaymentMethod.Binding)

        if (SdkOptionsUtils.isNewCardEnabled(sdkOptionsRepository))
            add(PaymentMethod.NewCard)

    }

    /**
     * Passes transactionId and hasRedirect through unchanged.
     */
    private fun forwardResult(action: PaymentAction.Handle3dsMethodRedirect) {
        stateHandler.handle(
            PaymentState.PaymentAction.Finish3dsMethod(
                transactionId = action.transactionId,
                hasRedirect = action.hasRedirect
            )
        )
    }

    private fun handleFinishMethodResponse(body: FinishMethodResponseBody) {
        // A null errorCode or "0" means no error. Here the message comes from errorMessage,
        // whereas the order path uses description.
        if (body.errorCode != null && body.errorCode != "0")
            emitError(
                PaymentState.ErrorState.FlowError.WhilePayment(
                    PaymentError.DetailedError.SuccessfulError(
                        body.errorCode.orEmpty(),
                        body.errorMessage.orEmpty()
                    )
                )
            )
        else if (body.acsUrl != null && body.cReq != null)
            // A challenge needs both acsUrl and cReq. The finish body is copied into a
            // PaymentOrderResponseBody so the same challenge state as the order path can be
            // reused.
            emitThreeDsChallenge(
                PaymentOrderResponseBody(
                    operationId = body.operationId,
                    info = body.info,
                    redirect = body.redirect,
                    termUrl = body.termUrl,
                    acsUrl = body.acsUrl,
                    cReq = body.cReq
                )
            )
        else
            emitPaymentResult()
    }

    private fun clearSdkAndReset(scope: CoroutineScope) {
        // clear runs before the state is set to null in the same coroutine, so the null state is
        // emitted only after clear returns. If the scope is already cancelled, neither step runs.
        scope.launch {
            clearSdkUtil.clear()
            stateHandler.handle(null)
        }
    }

    private fun handlePaymentOrderResponse(
        body: PaymentOrderResponseBody,
        coroutineScope: CoroutineScope?
    ) {
        // Outside the card (3DS) and Sbp modes the body is reported as success without checking it, even
        // if it carries an error code.
        if (appDataRepository.getMode() != AppDataRepository.Selection.NewCard &&
            appDataRepository.getMode() != AppDataRepository.Selection.Binding &&
            appDataRepository.getMode() != AppDataRepository.Selection.Sbp
        ) {
            emitPaymentResult(body)
            return
        }

        // All four 3DS method fields must be present; any single null means no method redirect.
        val has3dsMethodPayload =
            body.threeDSMethodData != null &&
                    body.threeDSServerTransId != null &&
                    body.threeDSMethodUrl != null &&
                    body.threeDSMethodNotificationUrl != null

        // Either a cReq or a paReq is enough to start a challenge.
        val hasCResPayload = !body.cReq.isNullOrEmpty() || !body.paReq.isNullOrEmpty()
        val failed = body.errorCode != null && body.errorCode != "0"

        // Analytics are reported only when a 3DS step follows.
        if ((has3dsMethodPayload || hasCResPayload) && coroutineScope != null) {
            // Fire-and-forget on IO: it is not awaited, so the states below are emitted regardless
            // of it. It is skipped when no scope is given.
            coroutineScope.launch(Dispatchers.IO) { merchantAnalyticRepository.reportPayment3dsStarted() }
        }

        // Priority is challenge, then method redirect, then error, then success. A body with
        // errorCode "5" and a cReq still opens the challenge, and its error is ignored.
        if (hasCResPayload) {
            emitThreeDsChallenge(body)
        } else if (has3dsMethodPayload) {
            emitRedirect(body)
        } else if (failed) {
            emitError(
                PaymentState.ErrorState.FlowError.WhilePayment(
                    PaymentError.DetailedError.SuccessfulError(
                        body.errorCode.orEmpty(),
                        body.description.orEmpty()
                    )
                )
            )
        } else {
            // Reached only when no 3DS payload is present and errorCode is null or "0".
            emitPaymentResult(body)
        }
    }

    private fun handleSPayResult(result: SPayPaymentResult) {
        stateHandler.handle(SPayResultState(result))
    }

    private fun handleSessionId(body: SessionIdResponseBody) {
        val list = buildPaymentMethods(body)
        // Several methods always lead to the method screen. An empty list yields
        // NoPaymentMethodsAvailable.
        when {
            list.size > 1 -> navigateToPaymentMethods()
            list.size == 1 -> {
                when (list.first()) {
                    // A lone Binding method still opens the method screen, unlike the other single
                    // methods, which go straight to their own flow.
                    PaymentMethod.Binding -> navigateToPaymentMethods()
                    PaymentMethod.NewCard -> navigateToNewCard()
                    PaymentMethod.Sbp -> navigateToSbp()
                    // Spay starts without recording a selection, unlike NewCard.
                    PaymentMethod.Spay -> stateHandler.handle(SPayStart)
                }
            }

            else -> emitError(
                PaymentState.ErrorState.FlowError.WhilePayment(
                    PaymentError.CodedError.NoPaymentMethodsAvailable()
                )
            )
        }
    }

    private fun handleCardAction(cardAction: PaymentAction.CardAction) {
        when (cardAction) {
            is PaymentAction.CardAction.HandleSPayCard -> stateHandler.handle(SPayStart)
            is PaymentAction.CardAction.BindingCard, is PaymentAction.CardAction.NewCard -> {
                // A new card requests a token with a null bindingId.
                val bindingId = if(cardAction is PaymentAction.CardAction.BindingCard) cardAction.bindingId else null
                stateHandler.handle(PaymentState.PaymentAction.PaymentToken(bindingId = bindingId))
            }
        }
    }

    /**
     * Records the NewCard selection that handlePaymentOrderResponse later reads to take the
     * 3DS-aware path.
     */
    private fun navigateToNewCard() {
        appDataRepository.select(AppDataRepository.Selection.NewCard)
        stateHandler.handle(PaymentState.AddNewCard)
    }

    private fun emitError(error: PaymentState.ErrorState) {
        stateHandler.handle(error)
    }

    private fun emitState(state: PaymentState.PaymentAction) {
        stateHandler.handle(state)
    }

    private fun navigateToPaymentMethods() {
        stateHandler.handle(PaymentState.PaymentMethodScreen)
    }

    private fun navigateToSbp() {
        stateHandler.handle(PaymentState.SbpPay)
    }

    /**
     * The null default is used by HandlePaymentResult and by a 3DS method result with no error and
     * no challenge.
     */
    private fun emitPaymentResult(responseBody: PaymentOrderResponseBody? = null) {
        stateHandler.handle(PaymentState.OrderStatus.Success(responseBody))
    }

    private fun emitRedirect(responseBody: PaymentOrderResponseBody) {
        stateHandler.handle(PaymentState.ThreeDSMethodWebView(responseBody))
    }

    private fun emitThreeDsChallenge(responseBody: PaymentOrderResponseBody) {
        stateHandler.handle(PaymentState.ThreeDSWebViewChallenge(responseBody))
    }

    /**
     * After a binding is deactivated, this emits UpdateSessionId rather than a screen state.
     */
    private fun navigateBack() {
        stateHandler.handle(PaymentState.PaymentAction.UpdateSessionId)
    }
}
