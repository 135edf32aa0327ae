/*
 * Wraps a Result with an optional ApiException.
 */
package com.jalleren.intellimage.data.api

data class SimpleResponse<T>(
    val data: Result<T>,
    val exception: ApiException? = null
) {
    val isSuccessful: Boolean
        get() = data is Result.Success<T>

    val isFailed: Boolean
        get() = data is Result.Error

    /**
     * Computed once at construction: the Success payload, or null for Loading and Error.
     */
    val body: T? = (data as? Result.Success)?.data
}
