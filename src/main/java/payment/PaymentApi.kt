/*
 * Builds Retrofit responses: a success wrapping any payload, or an error whose body is a JSON
 * object with errorCode, description and info, typed application/json.
 */
package payment

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

interface PaymentApi {
    fun successResponse(
        payload: Any?
    ): Response<Any?> {
        return Response.success(payload)
    }

    fun errorResponse(
        code: Int,
        errorCode: String = "13.31",
        description: String = "Some Error",
        info: String = "Some info"
    ): Response<Any?> {
        // Retrofit's Response.error throws for codes below 400, so code must be at least 400.
        return Response.error(
            code,
            """{"errorCode":"$errorCode", "description":"$description", "info":"$info"}""".toResponseBody(
                "application/json".toMediaType()
            )
        )
    }
}
