/*
 * Web page events: start a timer, or process a URL with an optional load error.
 */
package addcard

import android.webkit.WebResourceError

sealed class UrlEvent {
    data object StartTimer : UrlEvent()
    data class ProcessUrl(val url: String?, val error: WebResourceError? = null) : UrlEvent()
}
