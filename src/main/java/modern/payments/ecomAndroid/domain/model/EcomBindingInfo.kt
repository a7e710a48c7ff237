package modern.payments.ecomAndroid.domain.model

/**
 * Holds a card binding's id, masked number, expiry, issuer name and logo URL.
 */
class EcomBindingInfo(
    val bindingId: String,
    val maskedPan: String,
    val expiryDate: String,
    val issuerName: String,
    val cardLogoUrl: String
)
