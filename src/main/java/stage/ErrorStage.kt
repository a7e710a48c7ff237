package stage

/**
 * The stage (server environment) the SDK works against: the production servers, the test servers,
 * or the SDK's own mock data source.
 */
enum class ErrorStage {
    PROD,
    IFT,
    MOCK,
}
