/*
 * Fetches a user token from the repository and keeps it in LiveData, then sends it as a bearer
 * header to load scan list titles. Each outcome reaches observers as a SimpleResponse. Both calls
 * run in viewModelScope, and getScans reads whatever token is stored when it starts, so
 * getUserToken must set the token first.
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
import com.jalleren.intellimage.data.api.entities.ScanListTitles

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.HttpException

class PouyeshListActivityViewModel @Inject constructor(private val repository: Repository) :
    ViewModel() {

    private val _token                        = MutableLiveData<String>()
    private val _getScanLists = MutableLiveData<SimpleResponse<ScanListTitles>>()



    val token: LiveData<String>
        get() = _token

    fun getUserToken() {
        try {

            viewModelScope.launch {
                // A null token is stored as a single-space string, so observers always get a
                // non-null value. viewModelScope runs on the main thread, which is why value can
                // be set directly here.
                _token.value = repository.getUserToken() ?: " "
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    val getScanLists: LiveData<SimpleResponse<ScanListTitles>>
        get() = _getScanLists
    fun getScans(){

        viewModelScope.launch {
            try {

                // token.value is read once, when the coroutine starts. A token that arrives later
                // does not change this request.
                val scanLists = repository.getScanList("Bearer ${token.value}")
                // If the body is null, !! throws, and the generic catch below turns that into a
                // NetworkError.
                _getScanLists.value = SimpleResponse(Result.Success(scanLists.body!!))

            } catch (e: HttpException) {
                val code = e.code()
                // The status code and the error body text, or null if there is none, are used to
                // build two equal HttpError instances.
                val errorResponse = e.response()?.errorBody()?.string()
                _getScanLists.value =
                    SimpleResponse(
                        Result.Error(ApiException.HttpError(code, errorResponse)),
                        ApiException.HttpError(code, errorResponse)
                    )
            } catch (e: Exception) {
                // Any other exception is wrapped as a NetworkError, both inside the Result and as
                // the second argument.
                _getScanLists.value =
                    SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }

    }




}
