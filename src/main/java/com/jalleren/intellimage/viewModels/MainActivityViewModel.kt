/*
 * Loads events, scan lists and the user's profile from a remote API, signs out, updates the
 * profile and starts image uploads, posting each API outcome into LiveData for the screen to
 * observe. Each request runs in viewModelScope and wraps its result in a SimpleResponse: a body on
 * success, an HttpError with status code and error body for an HttpException, and a NetworkError
 * for any other exception. The stored token is shared state, so getUserToken must fill it before
 * the API calls, which send it as "Bearer " plus the token. updateProfile also relies on an
 * earlier successful getProfile, because it reuses that profile's values. The locally stored
 * profile is read and written separately through loadUserProfile and updateDataBaseUserProfile.
 */
package com.jalleren.intellimage.viewModels

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalleren.intellimage.data.api.ApiException
import com.jalleren.intellimage.data.api.Repository
import com.jalleren.intellimage.data.api.Result
import com.jalleren.intellimage.data.api.SimpleResponse
import com.jalleren.intellimage.data.api.entities.Events
import com.jalleren.intellimage.data.api.entities.ScanListTitles
import com.jalleren.intellimage.data.api.entities.UpdateProfileRequest
import com.jalleren.intellimage.data.api.entities.UserProfile
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import retrofit2.HttpException

/**
 * Each result stream is a private MutableLiveData exposed through a read-only LiveData getter, so
 * only this class can post values.
 */
class MainActivityViewModel @Inject constructor(private val repository: Repository) : ViewModel() {

    private val _getEventLists: MutableLiveData<SimpleResponse<Events>> = MutableLiveData()
    val getEventsList: LiveData<SimpleResponse<Events>>
        get() = _getEventLists
    private val _getScanLists: MutableLiveData<SimpleResponse<ScanListTitles>> = MutableLiveData()
    val getScanLists: LiveData<SimpleResponse<ScanListTitles>>
        get() = _getScanLists
    private val _getProfile: MutableLiveData<SimpleResponse<UserProfile>> = MutableLiveData()
    val getProfile: LiveData<SimpleResponse<UserProfile>>
        get() = _getProfile
    private val _signOut: MutableLiveData<SimpleResponse<Unit>> = MutableLiveData()
    val signOut: LiveData<SimpleResponse<Unit>>
        get() = _signOut
    private val _updateProfile: MutableLiveData<SimpleResponse<UserProfile>> = MutableLiveData()
    val updateProfile: LiveData<SimpleResponse<UserProfile>>
        get() = _updateProfile

    /**
     * Holds the raw token without the "Bearer " prefix, and stays null until getUserToken's
     * coroutine completes.
     */
    private val _token: MutableLiveData<String> = MutableLiveData()
    val token: LiveData<String>
        get() = _token
    /**
     * Uses the fully qualified database entity because the imported UserProfile is the API type
     * with the same simple name.
     */
    private val _userProfile : MutableLiveData<com.jalleren.intellimage.data.database.entities.UserProfile> = MutableLiveData()
    val userProfile : LiveData<com.jalleren.intellimage.data.database.entities.UserProfile>
        get() = _userProfile

    /**
     * viewModelScope runs on the main dispatcher, so assigning LiveData.value directly inside the
     * coroutine is allowed.
     */
    fun getEvents() {
        viewModelScope.launch {
            try {
                val response = repository.getEventList("Bearer " + _token.value)
                _getEventLists.value = SimpleResponse(Result.Success(response.body!!))
            } catch (ex: HttpException) {
                val code = ex.code()
                val errorBody = ex.response()?.errorBody()?.string()
                _getEventLists.value = SimpleResponse(
                    Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody)
                )
            } catch (ex: Exception) {
                // Any other throwable Exception lands here, including the NullPointerException
                // from body!! when the response has no body.
                _getEventLists.value =
                    SimpleResponse(Result.Error(ApiException.NetworkError(ex)), ApiException.NetworkError(ex))
            }

        }
    }

    fun getScans() {
        viewModelScope.launch {
            try {
                val response = repository.getScanList("Bearer " + _token.value)
                _getScanLists.value = SimpleResponse(Result.Success(response.body!!))

            } catch (ex: HttpException) {
                val code = ex.code()
                val errorBody = ex.response()?.errorBody()?.string()
                _getScanLists.value = SimpleResponse(
                    Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody)
                )
            } catch (ex: Exception) {
                _getScanLists.value =
                    SimpleResponse(Result.Error(ApiException.NetworkError(ex)), ApiException.NetworkError(ex))
            }

        }

    }

    fun getProfile() {
        viewModelScope.launch {
            try {
                val response = repository.getProfile("Bearer " + _token.value)
                _getProfile.value = SimpleResponse(Result.Success(response.body!!))

            } catch (ex: HttpException) {
                val code = ex.code()
                val errorBody = ex.response()?.errorBody()?.string()
                _getProfile.value = SimpleResponse(
                    Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody)
                )
            } catch (ex: Exception) {
                _getProfile.value =
                    SimpleResponse(Result.Error(ApiException.NetworkError(ex)), ApiException.NetworkError(ex))
            }

        }
    }

    /**
     * The local user is deleted only after the sign-out request returns without throwing; a
     * failure in deleteUser itself is reported as a NetworkError.
     */
    fun signOut() {
        viewModelScope.launch {
            try {
                val response = repository.signOut("Bearer " + _token.value)
                repository.deleteUser()
                _signOut.value = SimpleResponse(Result.Success(response.body!!))

            } catch (ex: HttpException) {
                val code = ex.code()
                val errorBody = ex.response()?.errorBody()?.string()
                _signOut.value = SimpleResponse(
                    Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody)
                )
            } catch (ex: Exception) {
                _signOut.value =
                    SimpleResponse(Result.Error(ApiException.NetworkError(ex)), ApiException.NetworkError(ex))
            }

        }
    }

    /**
     * A null argument keeps the current value from the last fetched profile, so
     * updateProfile(null, "123") sends the old image and name with card number 123. The image is
     * never changed here.
     */
    fun updateProfile(userName: String?, cardNumber: String?) {
        viewModelScope.launch {
            try {
                val token = "Bearer " + _token.value
                // If getProfile has not yet succeeded, these double-bang reads throw, and the
                // failure is posted as a NetworkError without any request being sent.
                val image = _getProfile.value!!.body!!.image
                val name = userName ?: _getProfile.value!!.body!!.name
                val card = cardNumber ?: _getProfile.value!!.body!!.card_number
                val requestBody = UpdateProfileRequest(image,name,card)
                val response = repository.updateProfile(token,requestBody)
                _updateProfile.value = SimpleResponse(Result.Success(response.body!!))

            } catch (ex: HttpException) {
                val code = ex.code()
                val errorBody = ex.response()?.errorBody()?.string()
                _updateProfile.value = SimpleResponse(
                    Result.Error(ApiException.HttpError(code, errorBody)), ApiException.HttpError(code, errorBody)
                )
            } catch (ex: Exception) {
                _updateProfile.value =
                    SimpleResponse(Result.Error(ApiException.NetworkError(ex)), ApiException.NetworkError(ex))
            }

        }
    }

    /**
     * When the repository has no token, a single space is stored instead, so later requests send
     * "Bearer " followed by that space rather than failing on a null value.
     */
    fun getUserToken() {
        viewModelScope.launch {
            try {
                val token = repository.getUserToken()
                if (token != null)
                    _token.value = token
                else
                    _token.value = " "
            } catch (ex: Exception) {
                // Failures are only printed, so _token keeps its previous value and observers are
                // not notified.
                ex.printStackTrace()
            }
        }
    }

    /**
     * All seven values are passed straight to the repository's local profile update, and the
     * nullable counts are forwarded as given. No LiveData is updated, so callers must call
     * loadUserProfile to see the change.
     */
    fun updateDataBaseUserProfile(
        updatedName: String,
        updatedCardNumber: String,
        updatedImage: String,
        updatedBalance: Int?,
        updatedFileCount: Int?,
        updatedLabelCount: Int?,
        updatedVerifiedLabel: Int?
    ){
        viewModelScope.launch {
            try {
                repository.updateUserProfile(
                    updatedName,updatedCardNumber,updatedImage,updatedBalance,updatedFileCount,updatedLabelCount,updatedVerifiedLabel)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
    /**
     * Replaces _userProfile with the profile read from the repository. On an exception, the
     * previous value is kept and only a stack trace is printed.
     */
    fun loadUserProfile(){
        viewModelScope.launch {
            try {
                val dbProfile = repository.getUserProfile()
                _userProfile.value = dbProfile
            } catch (ex : Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Requires getUserToken to have set the token first, because token.value!! throws otherwise
     * and the exception is not caught in this coroutine.
     */
    fun uploadImage(uri: Uri, context: Context) {
        viewModelScope.launch {
            val pathString = uri.toString()
            var outPutStr = pathString
            // Strip the "file://" scheme to get a plain path
            if (pathString.startsWith("file://"))
                outPutStr = pathString.substring(7..pathString.lastIndex)
            // The file is sent as the multipart part "file" with a fixed "type" parameter, and a
            // random UUID keeps upload IDs unique across calls. startUpload hands the work to the
            // upload service, so no result is posted to any LiveData here.
            MultipartUploadRequest(context, "https://imagehost.example/api/files/store")
                .setMethod("POST")
                .setBearerAuth(token.value!!)
                .addFileToUpload(outPutStr, "file")
                .addParameter("type", "5")
                .setUploadID("arhmap" + UUID.randomUUID())
                .startUpload()
            UploadNotificationConfig(
                UploadServiceConfig.defaultNotificationChannel!!,
                true,
                progress = UploadNotificationStatusConfig(
                    title = "در حال ارسال",
                    message = "در حال ارسال تصویر"
                ),
                error = UploadNotificationStatusConfig(
                    title = "خطا در ارسال",
                    message = "خطا در ارسال تصویر"
                ),
                success = UploadNotificationStatusConfig(
                    title = "ارسال تصویر با موفقیت انجام شد",
                    message = "ارسال تصویر با موفقیت انجام شد"
                ),
                cancelled = UploadNotificationStatusConfig(
                    title = "ارسال تصویر لغو شد",
                    message = "ارسال تصویر لغو شد"
                )
            )
        }
    }
}
