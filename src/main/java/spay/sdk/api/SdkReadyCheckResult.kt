/*
 * Result of an SDK readiness check: Ready, or NotReady with a cause.
 */
package spay.sdk.api

internal sealed class SdkReadyCheckResult {
    object Ready : SdkReadyCheckResult()
    data class NotReady(
        val cause: String,
    ) : SdkReadyCheckResult()
}
