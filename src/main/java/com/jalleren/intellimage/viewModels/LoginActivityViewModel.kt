/*
 * Runs a phone-number login: it sends an OTP request, submits the OTP, and stores the user profile
 * through the repository. Each network call runs in viewModelScope and publishes one
 * SimpleResponse to its LiveData. That response holds either a success with the response body, or
 * an error whose exception appears both in the Result and as the second field.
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
import com.jalleren.intellimage.data.api.entities.OtpRequestModel
import com.jalleren.intellimage.data.api.entities.OtpSubmitModel
import com.jalleren.intellimage.data.database.entities.UserProfile
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

class LoginActivityViewModel @Inject constructor(
    private val repository: Repository

) : ViewModel() {
    private val _otpRequestState =
        MutableLiveData<SimpleResponse<OtpRequestModel>>()
    private val _otpSubmitState =
        MutableLiveData<SimpleResponse<OtpSubmitModel>>()

    val otpRequestState: LiveData<SimpleResponse<OtpRequestModel>> = _otpRequestState
    val otpSubmitState: LiveData<SimpleResponse<OtpSubmitModel>> = _otpSubmitState
    fun postOtpRequest(phoneNumber :String, captcha :String="abc123xyz456") {
        // Adds a leading zero, so "9123456789" is sent as "09123456789"; submitOtpRequest applies
        // the same rule.
        val phoneNumber ="0$phoneNumber"
        viewModelScope.launch {
            try {
                val response = repository.postOtpRequest(phoneNumber, captcha)
                // viewModelScope runs on the main thread, so setting value directly is allowed; a
                // null body makes !! throw, and the generic catch reports that as a NetworkError.
                _otpRequestState.value = SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException) {
                // HttpException is itself an Exception, so it must be caught before the generic
                // branch to keep the HTTP status and error text.
                val code = e.code()
                // string() consumes the error body, so it is read once and the same text is reused
                // for both error objects.
                val errorBody = e.response()?.errorBody()?.string()
                _otpRequestState.value = SimpleResponse(
                    Result.Error(ApiException.HttpError(code, errorBody)),
                    ApiException.HttpError(code, errorBody)
                )
            } catch (e: Exception) {
                _otpRequestState.value = SimpleResponse(
                    Result.Error(ApiException.NetworkError(e)),
                    ApiException.NetworkError(e)

                )

            }
        }
    }

    fun submitOtpRequest(phoneNumber :String, otpCode:String) {
        val phoneNumber ="0$phoneNumber"
        viewModelScope.launch {
            try {
                val response = repository.submitOtpRequest(phoneNumber, otpCode)
                _otpSubmitState.value = SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException) {
                val code = e.code()
                val errorBody = e.response()?.errorBody()?.string()
                _otpSubmitState.value = SimpleResponse(
                    Result.Error(ApiException.HttpError(code, errorBody)),
                    ApiException.HttpError(code, errorBody)
                )
            } catch (e: Exception) {
                _otpSubmitState.value = SimpleResponse(
                    Result.Error(ApiException.NetworkError(e)),
                    ApiException.NetworkError(e)
                )

            }
        }
    }

    fun loginUser(user: UserProfile) {
        viewModelScope.launch {
            try {
                // The insert is tied to viewModelScope, so it is cancelled if the ViewModel is
                // cleared before it finishes.
                repository.insertUser(user)
            } catch (e: Exception) {
                // A failed insert is ignored
            }
        }
    }
  

}
