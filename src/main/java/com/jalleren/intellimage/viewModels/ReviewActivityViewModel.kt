/*
 * Loads the user token, then sends it as a bearer header to post a review value for a label and to
 * fetch the labels of a file within a class. Each request runs in viewModelScope and publishes its
 * outcome to its own LiveData as a SimpleResponse. On success the second argument is null. On
 * failure it holds an ApiException equal to the one in the Result. Both requests read token.value
 * when they are launched, so getUserToken has to have stored a token before either is called.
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
import com.jalleren.intellimage.data.api.entities.ClassFileLabels
import com.jalleren.intellimage.data.api.entities.PostReview
import com.jalleren.intellimage.data.api.entities.TokenReviewResponse

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.HttpException

class ReviewActivityViewModel @Inject constructor(private val repository: Repository) :
    ViewModel() {

    private val _token               = MutableLiveData<String>()

    private val _postReview          = MutableLiveData<SimpleResponse<TokenReviewResponse>>()
    private val _getImageLabels      = MutableLiveData<SimpleResponse<ClassFileLabels>>()

    val token: LiveData<String>
        get() = _token

    fun getUserToken() {
        try {

            viewModelScope.launch {
                // A null token from the repository becomes a single-space string rather than null.
                _token.value = repository.getUserToken() ?: " "
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Kotlin keeps properties and functions in separate namespaces, so this LiveData and the
     * postReview function can share a name.
     */
    val postReview: LiveData<SimpleResponse<TokenReviewResponse>>
        get() = _postReview
    fun postReview(labelId:Int , reviewValue:Int){

        viewModelScope.launch {
            try {
                // The label id and review value are wrapped into the request body that labelReview
                // sends.
                val postReview = PostReview(labelId,reviewValue)

                val response = repository.labelReview("Bearer ${token.value}",postReview)
                // If the body is null, !! throws, and that exception ends up in the generic catch
                // as a NetworkError.
                _postReview.value = SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException) {
                val code = e.code()
                // The error body is read as text once and reused for both HttpError instances.
                val errorResponse = e.response()?.errorBody()?.string()
                _postReview.value =
                    SimpleResponse(
                        Result.Error(ApiException.HttpError(code, errorResponse)),
                        ApiException.HttpError(code, errorResponse)
                    )
            } catch (e: Exception) {
                _postReview.value =
                    SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }

    }

    val getImageLabels: LiveData<SimpleResponse<ClassFileLabels>>
        get() = _getImageLabels
    fun imageLabels(fileId: Int,classId: Int){

        viewModelScope.launch {
            try {
                // fileId and classId are passed to the repository unchanged, with no range check
                // here.
                val labels = repository.getClassFileLabels("Bearer ${token.value}",fileId,classId)
                _getImageLabels.value = SimpleResponse(Result.Success(labels.body!!), null)

            } catch (e: HttpException) {
            val code = e.code()
            val errorResponse = e.response()?.errorBody()?.string()
           _getImageLabels.value =
            SimpleResponse(
                Result.Error(ApiException.HttpError(code, errorResponse)),
                ApiException.HttpError(code, errorResponse)
            )
        } catch (e: Exception) {
            // Any non-HTTP exception, including one thrown by the !! above, is reported as a
            // NetworkError.
            _getImageLabels.value =
                SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
        }

        }
    }

}
