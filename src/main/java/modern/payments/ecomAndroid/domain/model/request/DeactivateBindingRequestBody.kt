/*
 * Names the saved card binding to deactivate within a session.
 */
package modern.payments.ecomAndroid.domain.model.request

data class DeactivateBindingRequestBody(
    val bindingId: String,
    val sessionId: String
)
