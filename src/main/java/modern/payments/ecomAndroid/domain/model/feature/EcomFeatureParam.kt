package modern.payments.ecomAndroid.domain.model.feature

/**
 * Who turns a feature on: the SDK config (system) or the merchant's setup (merchant).
 */
enum class EcomFeatureParam {
    ENABLED_BY_SYSTEM,
    ENABLED_BY_MERCHANT,
}
