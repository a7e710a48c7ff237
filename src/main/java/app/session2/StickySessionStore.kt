package app.session2

import retrofit2.Response

/**
 * Holds the sticky session value taken from the "x-pod-sticky" response header.
 */
class StickySessionStore : StickySessionSource {
    private var stickyValue: String? = null

    override fun getStickyValue(): String = stickyValue.orEmpty()

    override fun updateFromResponse(response: Response<*>) {
        val value = response.headers().get("x-pod-sticky")
        // A response without the header keeps the previous value rather than clearing it.
        if (value != null) {
            stickyValue = value
        }
    }
}
