package payment

import Cc.t_2
import wb.E_2
import wb.x_2

interface PaymentApi {
    fun successResponse(
        payload: Any?
    ): t_2 {
        return t_2.j(payload)
    }

    /**
     * The error body is JSON built from three string fields and sent with the application/json
     * media type.
     */
    fun errorResponse(
        code: Int,
        errorCode: String = "13.31",
        description: String = "Some Error",
        info: String = "Some info"
    ): t_2 {
        return t_2.c(
            code,
            E_2.b.b(
                """{"errorCode":"$errorCode", "description":"$description", "info":"$info"}""",
                x_2.e.b("application/json")
            )
        )
    }
}
