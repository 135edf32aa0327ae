package com.jalleren.intellimage.data.api

data class SimpleResponse<T>(
    val result: Result<T>,
    val exception: ApiException? = null
) {
    val isSuccessful: Boolean
        get() = result is Result.Success<T>

    val isFailed: Boolean
        get() = result is Result.Error<T>

    /**
     * Null for Loading and Error; the separate exception field plays no part here.
     */
    val body: T?
        get() = (result as? Result.Success)?.data
}
