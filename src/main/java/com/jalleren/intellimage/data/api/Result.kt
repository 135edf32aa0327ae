package com.jalleren.intellimage.data.api

sealed class Result<out T> {

    object Loading : Result<Nothing>()

    data class Success<T>(val data: T) : Result<T>()

    /**
     * As a Result<Nothing>, like Loading, Error fits any Result<T>; it holds no data.
     */
    data class Error(val exception: ApiException) : Result<Nothing>()

}
