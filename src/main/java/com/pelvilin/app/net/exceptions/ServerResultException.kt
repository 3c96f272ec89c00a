package com.pelvilin.app.net.exceptions

/**
 * A business error reported by the server in the response envelope.
 */
class ServerResultException @JvmOverloads constructor(
    message: String,
    code: Int = UNKNOWN_ERROR
) : BaseException(code, message)
