package com.caltavik.caltavik.model.network

import java.io.IOException

/**
 * Exceptions that occur during a network operation.
 *
 * API interfaces that have specific logical error responses should catch these exceptions and map
 * them to concrete error types.
 */
sealed class NetworkException : IOException() {
    /**
     * The API response with an unsuccessful status code (400, 500, etc) with an API logical error that
     * was successfully decoded from the error response body.
     */
    data class ApiException(val statusCodeDescription: String,val statusCode: Int, override val message: String) :
        NetworkException()

    /**
     * The device had an I/O exception (e.g. no internet) while making an API call.
     */
    data object IoException : NetworkException()

    /**
     * An unknown error occurred (e.g. unparsable API response or something else than an I/O
     * exception).
     */
    data class UnknownException(override val message: String? = null) : NetworkException()
}
