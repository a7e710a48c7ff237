package app.model

/**
 * A service in the SDK config's schemas (stand -> service -> param -> value); [key] is its name
 * there.
 */
enum class SchemaService(val key: String) {
    SPAY("spay"),
}
