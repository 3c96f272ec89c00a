package com.pelvilin.app.net.exceptions

/**
 * An error with a code; code 2 means the session has expired.
 */
open class BaseException(val code: Int, message: String?) : RuntimeException(message) {

    companion object {
        const val SESSION_EXPIRED = 2
        const val UNKNOWN_ERROR = 1000
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
        const val TIMEOUT_ERROR = 1003
    }
}
