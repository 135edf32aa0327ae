/*
 * A ViewModel that loads a user token, pages through map labels, searches label suggestions, posts
 * a label coordinate and starts a background multipart image upload. All state lives in private
 * MutableLiveData fields exposed as read-only LiveData, and every request runs in viewModelScope.
 * getUserToken must finish first, because each request reads the token at call time to build its
 * Bearer header. Each request publishes a SimpleResponse: a Result.Success with the body, or a
 * Result.Error that carries an ApiException. An HttpException becomes HttpError with its status
 * code and error body, and any other exception becomes NetworkError.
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
import com.jalleren.intellimage.data.api.entities.MapLabels
import com.jalleren.intellimage.data.api.entities.MapPostCoordinate
import com.jalleren.intellimage.data.api.entities.SearchLabels
import kotlinx.coroutines.launch
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import retrofit2.HttpException
import java.util.UUID
import javax.inject.Inject

class MapLabellingViewModel @Inject constructor(private val repository: Repository) : ViewModel() {

    private val _token = MutableLiveData<String>()
    val token: LiveData<String> get() = _token

    fun getUserToken() {
        viewModelScope.launch {
            try {
                // A null token from the repository is stored as a single space, so observers
                // always get a non-null string.
                val token = repository.getUserToken() ?: " "
                _token.value = token
            } catch (e: Exception) {
                // On failure the stack trace is printed and _token keeps its previous value, or
                // stays unset.
                e.printStackTrace()
            }
        }

    }


    private val _getMapLabels = MutableLiveData<SimpleResponse<MapLabels>>()
    val getMapLabels: LiveData<SimpleResponse<MapLabels>> get() = _getMapLabels

    fun getMapLabels(
        pageNumber: Int
    ) {
        viewModelScope.launch {
            try {
                // The header is built from whatever _token holds now, so an earlier getUserToken
                // call must have completed.
                val response = repository.getMapLabels(
                    "Bearer " + _token.value.toString(),
                    pageNumber
                )
                // A null body makes the !! throw a NullPointerException, which the generic catch
                // below reports as NetworkError.
                _getMapLabels.value = SimpleResponse(Result.Success(response.body!!), null)
            } catch (e: HttpException) {
                // The error body is read into a string once here and reused for both the Result
                // and the exception field.
                val errorBody = e.response()?.errorBody()?.string()
                val errorResult =
                    Result.Error(ApiException.HttpError(e.code(), errorBody))
                _getMapLabels.value =
                    SimpleResponse(
                        errorResult,
                        ApiException.HttpError(e.code(), errorBody)
                    )
            } catch (e: Exception) {
                val errorResult = Result.Error(ApiException.NetworkError(e))
                _getMapLabels.value =
                    SimpleResponse(errorResult, ApiException.NetworkError(e))
            }
        }
    }

    /**
     * This is internal rather than private, so other code in the module can also set the upload
     * id.
     */
    internal val _uploadId = MutableLiveData<String>()
    val uploadId: LiveData<String> get() = _uploadId

    fun uploadImage(uri: Uri, context: Context) {
        viewModelScope.launch {
            var fileUrl = uri.toString()
            // strip the "file://" scheme to get a plain file path
            if (fileUrl.startsWith("file://")) {
                val mutableFileUrl = mutableListOf<Char>()
                for (i in 7 until fileUrl.length)
                    mutableFileUrl.add(fileUrl[i])
                fileUrl = mutableFileUrl.joinToString("")
            }
            // startUpload hands the transfer to the upload service and returns the id, so this
            // coroutine does not wait for the upload to finish.
            val uploadId =
                MultipartUploadRequest(context, "https://uploads.example/api/files/store")
                    .setMethod("POST")
                    .setBearerAuth(token.value!!)
                    .addFileToUpload(fileUrl, "file")
                    .addParameter("type", "2")
                    .setUploadID("arhmap${UUID.randomUUID()}")
                    .startUpload()
            _uploadId.value = uploadId

            // defaultNotificationChannel!! throws unless a notification channel was configured on
            // UploadServiceConfig. The config holds separate title and message texts for the
            // progress, success, error and cancelled states.
            UploadNotificationConfig(
                notificationChannelId = UploadServiceConfig.defaultNotificationChannel!!,
                isRingToneEnabled = true,
                progress = UploadNotificationStatusConfig(
                    title = "در حال ارسال",
                    message = "در حال ارسال تصویر"
                ),
                success = UploadNotificationStatusConfig(
                    title = "ارسال تصویر با موفقیت انجام شد",
                    message = "ارسال تصویر با موفقیت انجام شد"
                ),
                error = UploadNotificationStatusConfig(
                    title = "خطا در ارسال",
                    message = "خطا در ارسال تصویر"
                ),
                cancelled = UploadNotificationStatusConfig(
                    title = "ارسال تصویر لغو شد",
                    message = "ارسال تصویر لغو شد"
                )
            )
        }


    }

    private val _getSuggestedLabels = MutableLiveData<SimpleResponse<SearchLabels>>()
    val getSuggestedLabels: LiveData<SimpleResponse<SearchLabels>> get() = _getSuggestedLabels

    /**
     * The three optional filters default to null and are passed to repository.searchLabels as
     * given.
     */
    fun getSuggestedLabels(
        userText: String,
        eventId: Int? = null,
        scanId: Int?=null,
        classValue: String? = null
    ) {
        viewModelScope.launch {
            try {
                val response = repository.searchLabels(
                    "Bearer " + _token.value.toString(),
                    userText,
                    eventId,
                    scanId,
                    classValue
                )
                // Same success, HTTP-error and other-error mapping as getMapLabels, published to
                // _getSuggestedLabels.
                _getSuggestedLabels.value = SimpleResponse(Result.Success(response.body!!), null)
            } catch (e: HttpException) {
                val errorBody = e.response()?.errorBody()?.string()
                val errorResult =
                    Result.Error(ApiException.HttpError(e.code(), errorBody))
                _getSuggestedLabels.value =
                    SimpleResponse(
                        errorResult,
                        ApiException.HttpError(e.code(), errorBody)
                    )
            } catch (e: Exception) {
                val errorResult = Result.Error(ApiException.NetworkError(e))
                _getSuggestedLabels.value =
                    SimpleResponse(errorResult, ApiException.NetworkError(e))
            }
        }
    }

    private val _postMapLabel = MutableLiveData<SimpleResponse<String>>()
    val postMapLabel: LiveData<SimpleResponse<String>> get() = _postMapLabel

    /**
     * The coordinate is sent as given, and the server's string reply is wrapped in the same
     * SimpleResponse pattern.
     */
    fun postMapLabel(coordinate: MapPostCoordinate) {
        viewModelScope.launch {
            try {
                val response = repository.postMapLabel(
                    "Bearer " + _token.value.toString(), coordinate
                )
                _postMapLabel.value = SimpleResponse(Result.Success(response.body!!), null)
            } catch (e: HttpException) {
                // As in the other requests, the error body is read once and shared by the Result
                // and the HttpError field.
                val errorBody = e.response()?.errorBody()?.string()
                val errorResult =
                    Result.Error(ApiException.HttpError(e.code(), errorBody))
                _postMapLabel.value =
                    SimpleResponse(
                        errorResult,
                        ApiException.HttpError(e.code(), errorBody)
                    )
            } catch (e: Exception) {
                val errorResult = Result.Error(ApiException.NetworkError(e))
                _postMapLabel.value =
                    SimpleResponse(errorResult, ApiException.NetworkError(e))
            }
        }
    }
}
