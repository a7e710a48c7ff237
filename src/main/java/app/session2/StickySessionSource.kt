package app.session2

import retrofit2.Response

/**
 * The sticky-session value that keeps requests on one server node, taken from the responses.
 */
interface StickySessionSource {
    fun getStickyValue(): String

    fun updateFromResponse(response: Response<*>)
}
