package app.model

/**
 * SDK features that can be toggled; [key] is the feature's name in the SDK config's
 * featuresToggle list.
 */
enum class FeatureName(val key: String) {
    SPAY("spay"),
    RESULT_VIEW("result_view"),
    ENABLE_LOGGING("enable_logging"),
    NEW_CARD("new_card"),
    BINDING("binding"),
    SBP("sbp"),
    CLICKSTREAM_METRICS("clickstream_metrics"),
    SSL("ssl"),
    SHOW_SAVE_BINDING("show_save_binding"),
}
