/*
 * Models every failure a payment call can report as a sealed tree of four branches: local
 * failures, HTTP failures, detailed errors and coded errors. Each leaf is a data class that can
 * hold an HTTP code, an error code and a description, all nullable strings. Because every level
 * overrides the same open properties, reading them through a PaymentError reference returns the
 * leaf's own values. A when over the four branches needs no else.
 */
package app.spay

/**
 * All three properties default to null, so a leaf that never sets one reports null for it.
 */
sealed class PaymentError(
    open val httpCode: String? = null,
    open val errorCode: String? = null,
    open val description: String? = null
) {

    /** Local errors don't pass their values to the base class. */
    sealed class LocalError(
        override val httpCode: String? = null,
        override val errorCode: String? = null,
        override val description: String? = null
    ) : PaymentError() {

        /**
         * This is a different type from HttpError.Timeout, so a match on HttpError.Timeout does
         * not catch a local timeout.
         */
        data class Timeout(override val description: String? = null) : LocalError(description = description)

        data class NoInternet(override val description: String? = null) : LocalError(description = description)

        data class Unknown(override val description: String? = null) : LocalError(description = description)

        data class RequiredDataNotSent(override val description: String? = null) : LocalError(description = description)

        /**
         * Unlike its siblings, description has no default here, so every caller must pass it
         * explicitly, even if only as null.
         */
        data class ConfigIsEmpty(override val description: String?) : LocalError(description = description)
    }

    sealed class HttpError(
        override val httpCode: String? = null,
        override val errorCode: String? = null,
        override val description: String? = null
    ) : PaymentError(httpCode, errorCode, description) {

        /** Error of webserver */
        data class WebError(override val errorCode: String?, override val description: String?) : HttpError(errorCode = errorCode, description = description)

        /**
         * No error code is kept, so errorCode stays null, while WebError keeps an error code but
         * no HTTP code.
         */
        data class BadRequest(override val httpCode: String?, override val description: String?) : HttpError(httpCode = httpCode, description = description)

        data class UnknownApiResult(override val httpCode: String?, override val description: String?) : HttpError(httpCode = httpCode, description = description)

        data class ServiceUnavailable(override val httpCode: String? = null, override val errorCode: String? = null, override val description: String? = null) : HttpError(httpCode, errorCode, description)

        data class NoInternet(override val description: String?) : HttpError(description = description)

        data class Timeout(override val description: String?) : HttpError(description = description)

        data class Unknown(override val httpCode: String? = null, override val errorCode: String? = null, override val description: String? = null) : HttpError(httpCode, errorCode, description)
    }

    sealed class DetailedError(
        override val errorCode: String?,
        override val description: String?
    ) : PaymentError(errorCode = errorCode, description = description) {

        /**
         * errorCode and description are narrowed to non-null, so a value of this type always has
         * both.
         */
        data class SuccessfulError(override val errorCode: String, override val description: String) : DetailedError(errorCode, description)
    }

    sealed class CodedError(
        override val errorCode: String? = null,
        override val description: String? = null
    ) : PaymentError(errorCode = errorCode, description = description) {

        data class Unknown(override val errorCode: String?, override val description: String?) : CodedError(errorCode, description)

        /**
         * Only a description is kept, and errorCode is always null.
         */
        data class NoPaymentMethodsAvailable(override val description: String? = null) : CodedError(description = description)
    }
}
