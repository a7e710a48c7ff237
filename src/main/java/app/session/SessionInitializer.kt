/*
 * Prepares a session by running three collaborator calls in a fixed order: set a cookie, fetch the
 * IP address, then await merchant data.
 */
package app.session

import initializer.SessionInitializerContract
import cookie.SetCookieHandler
import app.network.IpAddressProvider
import merchant.MerchantDataProvider

class SessionInitializer(
    private val setCookieHandler: SetCookieHandler,
    private val ipAddressProvider: IpAddressProvider,
    private val merchantDataProvider: MerchantDataProvider
) : SessionInitializerContract {
    /**
     * The steps run one after another, and an exception from any step propagates to the caller and
     * skips the steps after it.
     */
    override suspend fun initializeSession() {
        setCookieHandler.setCookie()
        ipAddressProvider.getIpAddress()
        merchantDataProvider.awaitMerchantData()
    }
}
