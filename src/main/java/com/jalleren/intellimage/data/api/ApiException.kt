/*
 * Groups API failures as unchecked exceptions: HttpError keeps the status code and raw error body,
 * and the other two wrap a cause.
 */
package com.jalleren.intellimage.data.api

sealed class ApiException(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause) {

    class HttpError(val code: Int, val errorBody: String?) :
        ApiException(null, null)

    class NetworkError(cause: Throwable) : ApiException(cause = cause)
    class UnexpectedError(cause: Throwable) : ApiException(cause = cause)
}
