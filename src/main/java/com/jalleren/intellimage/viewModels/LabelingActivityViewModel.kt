/*
 * Runs labeling requests against the repository and publishes each outcome on its own LiveData.
 * getUserToken stores a token in _token, and every later request reads it to build its "Bearer"
 * header, so it must finish first; before that the header reads "Bearer null". Each request runs
 * in viewModelScope, so it is cancelled when the ViewModel is cleared. Each one ends in the same
 * way: success wraps the response body, an HttpException becomes an HttpError with the status code
 * and error body, and any other exception becomes a NetworkError.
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
import com.jalleren.intellimage.data.api.entities.ImageLabels
import com.jalleren.intellimage.data.api.entities.PostFileLabel
import com.jalleren.intellimage.data.api.entities.PostFileLabelResponse
import com.jalleren.intellimage.data.api.entities.SearchLabels
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The Repository is supplied by injection, and this ViewModel reads it from every request method.
 */
class LabelingActivityViewModel @Inject constructor(private val repository: Repository): ViewModel() {
    private val _token = MutableLiveData<String>()
    val token: LiveData<String> get() = _token

    /**
     * Exceptions are only printed, so a failed fetch leaves the previous token, or none at all, in
     * place.
     */
    fun getUserToken() {
        viewModelScope.launch {
            try {
                // A null token is stored as a single space, so later headers become "Bearer "
                // followed by that space rather than "Bearer null".
                _token.value = repository.getUserToken() ?: " "
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    // suggestedLabelsLiveData
    private val _getSuggestedLabels = MutableLiveData<SimpleResponse<SearchLabels>>()
    val getSuggestedLabels: LiveData<SimpleResponse<SearchLabels>> get() = _getSuggestedLabels

    /**
     * The optional filters default to null and are passed to the repository unchanged.
     */
    fun getSuggestedLabels(userText: String, eventId: Int?=null, scanId: Int?=null, classValue: String?=null) {
        viewModelScope.launch {
            try {
                val response = repository.searchLabels("Bearer ${_token.value}", userText, eventId, scanId, classValue)
                // If the body is null, the !! throws a NullPointerException, which the generic
                // catch below reports as a NetworkError rather than a success.
                _getSuggestedLabels.value= SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException) {
                // Handle HTTP errors
                val code = e.code()
                // The error body is read once into a local, and the same text is reused for both
                // HttpError instances built below.
                val errorBody = e.response()?.errorBody()?.string()
                // The error is stored twice, once inside Result.Error and once as the second field
                // of SimpleResponse, so observers can read it from either.
                _getSuggestedLabels.value= SimpleResponse(Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody))
            } catch (e: Exception) {
                // Handle network errors
                _getSuggestedLabels.value= SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }

    // postImageLabel
    private val _postImageLabel = MutableLiveData<SimpleResponse<PostFileLabelResponse>>()
    val postImageLabel: LiveData<SimpleResponse<PostFileLabelResponse>> get() = _postImageLabel

    /**
     * This follows the same token, success and error pattern as getSuggestedLabels, posting to
     * postImageLabel.
     */
    fun postImageLabel(fileLabel: PostFileLabel) {
        viewModelScope.launch {
            try {
                val response = repository.postImageLabel("Bearer ${_token.value}", fileLabel)
                _postImageLabel.value= SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException) {
                // Handle HTTP errors
                val code = e.code()
                val errorBody = e.response()?.errorBody()?.string()
                _postImageLabel.value= SimpleResponse(Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody))
            } catch (e: Exception) {
                // Handle network errors
                _postImageLabel.value= SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }

    // getImageLabels / LabelledImages
    private val _getImageLabels = MutableLiveData<SimpleResponse<ImageLabels>>()
    val getImageLabels: LiveData<SimpleResponse<ImageLabels>> get() = _getImageLabels

    /**
     * Fetches the labels for one file by id, and its result is published on getImageLabels.
     */
    fun imageLabels(fileId: Int) {
        viewModelScope.launch {
            try {
                val response = repository.getImageLabels("Bearer ${_token.value}", fileId)
                _getImageLabels.value= SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException) {
                // Handle HTTP errors
                val code = e.code()
                val errorBody = e.response()?.errorBody()?.string()
                _getImageLabels.value= SimpleResponse(Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody))
            } catch (e: Exception) {
                // Handle network errors
                _getImageLabels.value= SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }

    // deleteLabel
    private val _deleteLabel = MutableLiveData<SimpleResponse<ResponseBody>>()
    val deleteLabel: LiveData<SimpleResponse<ResponseBody>> get() = _deleteLabel

    /**
     * On success this publishes the raw ResponseBody unparsed, and as elsewhere a null body ends
     * up as a NetworkError.
     */
    fun deleteLabel(labelId: Int) {
        viewModelScope.launch {
            try {
                val response = repository.deleteLabel("Bearer ${_token.value}", labelId)
                _deleteLabel.value= SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException) {
                // Handle HTTP errors
                val code = e.code()
                // This follows the same single read of the error body as the other handlers.
                val errorBody = e.response()?.errorBody()?.string()
                _deleteLabel.value= SimpleResponse(Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody))
            } catch (e: Exception) {
                // Handle network errors
                _deleteLabel.value= SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }
}
