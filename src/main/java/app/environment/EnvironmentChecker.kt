package app.environment

import stage.ErrorStage

/**
 * Holds the stage given to setupSdk and answers what it means: which server stand is used, whether
 * the mock data source answers instead of the network, and whether the custom SSL setup applies.
 */
object EnvironmentChecker {

    @Volatile
    private var stage: ErrorStage = ErrorStage.PROD

    fun track(stage: ErrorStage) {
        this.stage = stage
    }

    fun currentServer(): ServerEnvironment =
        if (stage == ErrorStage.PROD) ServerEnvironment.PROD_SERVER else ServerEnvironment.IFT_SERVER

    fun isMockEnvironment(): Boolean = stage == ErrorStage.MOCK

    /**
     * The custom SSL setup is made for the production servers only.
     */
    fun isCustomSslSupported(): Boolean = stage == ErrorStage.PROD
}
