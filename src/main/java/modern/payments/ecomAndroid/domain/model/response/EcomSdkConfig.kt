package modern.payments.ecomAndroid.domain.model.response

/**
 * The SDK config: server feature toggles, SSL pins and the service schemas
 * (stand -> service -> parameter -> value).
 */
data class EcomSdkConfig(
    val featuresToggle: List<FeatureToggle>?,
    val sslPins: List<String>?,
    val schemas: Map<String, Map<String, Map<String, String>>>?
) {
    data class FeatureToggle(val name: String)
}
