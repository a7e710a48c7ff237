package cookie

import android.webkit.CookieManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lets the web views of the payment pages keep the cookies that those pages set.
 */
class SetCookieHandler {

    suspend fun setCookie() = withContext(Dispatchers.Main) {
        CookieManager.getInstance().setAcceptCookie(true)
    }
}
