/*
 * Loads the version list on each getVersionList() call and reports the outcome as a SimpleResponse
 * through the getVersionList LiveData. Work runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared. HTTP failures carry the status code and the error body, and every other
 * exception becomes a NetworkError.
 */
package com.jalleren.intellimage.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalleren.intellimage.data.api.ApiException
import com.jalleren.intellimage.data.api.Repository
import com.jalleren.intellimage.data.api.Result
import com.jalleren.intellimage.data.api.SimpleResponse
import com.jalleren.intellimage.data.api.entities.VersionList
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SplashActivityViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {

    private val _getVersionList = MutableLiveData<SimpleResponse<VersionList>>()
    val getVersionList: LiveData<SimpleResponse<VersionList>>
        get() = _getVersionList

    fun getVersionList() {
        viewModelScope.launch {
            try {
                val response = repository.getVersion()
                // A null body makes !! throw, and the generic catch below then reports it as a
                // NetworkError.
                _getVersionList.value =
                    SimpleResponse(Result.Success(response.body!!))

            } catch (httpError: HttpException) {
                // The error body can only be read once
                val errorBody = httpError.response()?.errorBody()?.string()
                // Two HttpError instances with the same code and body are built, one inside
                // Result.Error and one as the exception field.
                _getVersionList.value = SimpleResponse(
                    Result.Error(
                        ApiException.HttpError(
                            httpError.code(),
                            errorBody
                        )
                    ),
                    exception = ApiException.HttpError(
                        httpError.code(),
                        errorBody
                    )
                )

            } catch (e: Exception) {
                _getVersionList.value = SimpleResponse(
                    Result.Error(ApiException.NetworkError(e)),
                    exception = ApiException.NetworkError(e)
                )
            }
        }
    }
}
