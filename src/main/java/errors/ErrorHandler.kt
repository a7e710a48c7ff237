package errors

import app.spay.PaymentError
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import modern.payments.ecomAndroid.domain.model.EcomApiError
import retrofit2.HttpException

/**
 * Turns a failed call into a [PaymentError]: an exception thrown by the network stack (or an
 * HttpException for an answer without a parsable error), or the error body the server sent.
 */
class ErrorHandler {

    fun handle(throwable: Throwable): PaymentError = when (throwable) {
        is UnknownHostException, is ConnectException, is NoRouteToHostException ->
            PaymentError.HttpError.NoInternet(throwable.message)
        is SocketTimeoutException, is InterruptedIOException ->
            PaymentError.HttpError.Timeout(throwable.message)
        is HttpException -> byHttpCode(throwable.code().toString(), null, throwable.message())
        else -> PaymentError.LocalError.Unknown(throwable.message ?: throwable.toString())
    }

    /**
     * The server's error code stays in the result; its info, when sent, is the description.
     */
    fun handle(apiError: EcomApiError): PaymentError =
        byHttpCode(apiError.httpCode, apiError.errorCode, apiError.info ?: apiError.description)

    private fun byHttpCode(httpCode: String, errorCode: String?, description: String?): PaymentError =
        when (httpCode.toIntOrNull()) {
            in 500..599 -> PaymentError.HttpError.ServiceUnavailable(httpCode, errorCode, description)
            else -> PaymentError.HttpError.Unknown(httpCode, errorCode, description)
        }
}
