package com.jalleren.intellimage.data.api

sealed class Result<out T> {

    object Loading : Result<Nothing>()

    data class Success<T>(val data: T) : Result<T>()

    /**
     * The type parameter only lets Error fit any Result<T>; it holds no data.
     */
    data class Error<T>(val exception: ApiException) : Result<T>()

}
