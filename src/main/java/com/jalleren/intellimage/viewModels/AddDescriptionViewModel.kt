/*
 * Fetches the stored user token and uses it to send two authenticated file requests, publishing
 * each outcome through LiveData for the screen to observe. getUserToken has to finish before
 * either post call, because both build their Bearer header from the token's current value. Each
 * request is wrapped as a SimpleResponse holding a success, an HTTP error or another failure.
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
import com.jalleren.intellimage.data.api.entities.File
import com.jalleren.intellimage.data.api.entities.FileInfo
import com.jalleren.intellimage.data.api.entities.FileInfoUpdate
import com.jalleren.intellimage.data.api.entities.PostFileID
import kotlinx.coroutines.launch
import retrofit2.HttpException
import javax.inject.Inject

class AddDescriptionViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {

    /**
     * Both post methods read this value directly at call time rather than observing it.
     */
    private val _token = MutableLiveData<String>()
    val token: LiveData<String> get() = _token

    fun getUserToken() {
        viewModelScope.launch {
            try {
                val token = repository.getUserToken()
                // A null token is stored as a single space so observers still receive a value.
                _token.value = token ?: " "
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val _postFileUpdate = MutableLiveData<SimpleResponse<File>>()
    val postFileUpdate: LiveData<SimpleResponse<File>> get() = _postFileUpdate
    /**
     * Description and location default to null, so a caller can send just one of them. Both go
     * into FileInfoUpdate together with the file id.
     */
    fun postFileUpdate(fileId: Int, description : String? = null, location: String? = null) {
        viewModelScope.launch {
            try {
                // If the token has not been set yet, string templating puts the text null after
                // Bearer.
                val response = repository.postFileUpdate("Bearer ${_token.value}", FileInfoUpdate(description, location, fileId))
                // A null body makes the !! throw, and the general Exception branch below then
                // reports it as a NetworkError.
                _postFileUpdate.value = SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException){
                // The status code and the raw error body text go both into the Result and into the
                // second SimpleResponse field.
                val statusCode = e.code()
                val message = e.response()?.errorBody()?.string()
                _postFileUpdate.value = SimpleResponse(Result.Error(ApiException.HttpError(statusCode, message)), ApiException.HttpError(statusCode, message))
            } catch (e: Exception){
                _postFileUpdate.value = SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }

    private val _postFileInfo = MutableLiveData<SimpleResponse<FileInfo>>()
    val postFileInfo: LiveData<SimpleResponse<FileInfo>> get() = _postFileInfo
    fun postFileInfo(fileId: Int) {
        viewModelScope.launch {
            try {
                // The id is sent as a string inside PostFileID.
                val response = repository.postFileInfo("Bearer ${_token.value}", PostFileID(fileId.toString()))
                _postFileInfo.value = SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException){
                val statusCode = e.code()
                val message = e.response()?.errorBody()?.string()
                _postFileInfo.value = SimpleResponse(Result.Error(ApiException.HttpError(statusCode, message)), ApiException.HttpError(statusCode, message))
            } catch (e: Exception){
                _postFileInfo.value = SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }

}
