package app.environment

/**
 * The server stands the SDK can work against; [key] is the stand's name in the SDK config's
 * schemas.
 */
enum class ServerEnvironment(val key: String) {
    PROD_SERVER("prod"),
    IFT_SERVER("ift"),
}
