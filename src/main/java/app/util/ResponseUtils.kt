package app.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import modern.payments.ecomAndroid.domain.model.EcomApiError
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * A 2xx answer without an error body.
 */
fun Response<*>.isSuccess(): Boolean = isSuccessful && errorBody() == null

/**
 * Reads the server's error body ({"errorCode", "description", "info"}); null when there is no body,
 * it is not such a JSON object, or it carries no errorCode.
 */
fun parseError(errorBody: ResponseBody?, rawHttpCode: String): EcomApiError? {
    val text = errorBody?.string() ?: return null
    val json = runCatching { Gson().fromJson(text, JsonObject::class.java) }.getOrNull() ?: return null
    fun field(name: String): String? = json.get(name)?.takeUnless { it.isJsonNull }?.asString
    val errorCode = field("errorCode") ?: return null
    return EcomApiError(
        httpCode = rawHttpCode,
        errorCode = errorCode,
        description = field("description"),
        info = field("info")
    )
}

/**
 * A description of the raw HTTP answer (protocol, code, message and URL); its body has already
 * been consumed by the converter.
 */
fun readRaw(rawResponse: okhttp3.Response): String = rawResponse.toString()
