package app.model

/**
 * A parameter of a service in the SDK config's schemas; [key] is its name there.
 */
enum class SchemaParam(val key: String) {
    URI("uri"),
    APP_ID("appId"),
}
