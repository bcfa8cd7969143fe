package com.caltavik.caltavik.model.network

/**
 * Returns result (success or error) of an API operation.
 */
sealed interface ApiOperationResult<out T> {

    data class Success<out T>(val value: T) : ApiOperationResult<T>

    /**
     * Errors that can occur as the result of an API call.
     *
     * Consumers can choose to handle or not handle each specific type of error.
     */
    sealed interface Error : ApiOperationResult<Nothing> {
        /**
         * The API returned an unsuccessful status code (400, 500, etc) with an API logical error that
         * was successfully decoded from the error response body.
         */
        data class ApiError(val statusCode: Int, val statusCodeDescription: String, val message: String) : Error

        /**
         * The device had an I/O exception (e.g. no internet) while making an API call.
         */
        data object NetworkError : Error

        /**
         * An unknown error occurred (e.g. unparsable API response or something else than an I/O
         * exception).
         */
        data class UnknownError(val message: String? = null) : Error
    }

    companion object {
        /**
         * Calls the given suspending API operation and wraps the response in an [ApiOperationResult].
         *
         * Exceptions will be caught and mapped to [ApiOperationResult.Error] types.
         */
        suspend inline operator fun <T> invoke(apiOperation: suspend () -> T): ApiOperationResult<T> {
            // Only NetworkException is caught; any other exception, including coroutine
            // cancellation, propagates to the caller unchanged.
            return try {
                Success(apiOperation())
            } catch (e: NetworkException) {
                // The when is exhaustive over the sealed NetworkException, so adding a subtype
                // fails compilation until it is mapped here.
                when (e) {
                    is NetworkException.ApiException ->
                        Error.ApiError(e.statusCode, e.statusCodeDescription, e.message)
                    is NetworkException.UnknownException ->
                        Error.UnknownError(e.message)
                    // IoException is a singleton object, so it is matched by equality rather than
                    // a type check.
                    NetworkException.IoException -> Error.NetworkError
                }
            }
        }
    }
}
