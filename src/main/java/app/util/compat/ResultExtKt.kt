package app.util.compat

import app.util.network.ApiResponse
import app.util.network.ResponseRecord

/**
 * Any data that is not a ResponseRecord, null included, yields ResponseRecord.EMPTY.
 */
fun ApiResponse.asRecordOrEmpty(): ResponseRecord {
    return when (val value = data) {
        is ResponseRecord -> value
        else -> ResponseRecord.EMPTY
    }
}
