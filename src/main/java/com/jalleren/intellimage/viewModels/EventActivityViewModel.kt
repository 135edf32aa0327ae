/*
 * A view model that fetches a user's files, the items of an event and image reports from the
 * repository, and starts image uploads. Each result is posted to a LiveData that the screen
 * observes. Every request reads the token that getUserToken stored, so getUserToken has to finish
 * first, and the token is sent as a Bearer credential. Network calls run in viewModelScope, so
 * they are cancelled when the view model is cleared. Success and failure both arrive as a
 * SimpleResponse, so observers check the result's type rather than catching exceptions.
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
import com.jalleren.intellimage.data.api.entities.PageRequest
import com.jalleren.intellimage.data.api.entities.PostReportBody
import com.jalleren.intellimage.data.api.entities.ReportResponse
import com.jalleren.intellimage.data.api.entities.UserAsset
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import retrofit2.HttpException

/**
 * The Repository is injected, so this class never builds network clients itself.
 */
class EventActivityViewModel @Inject constructor(private val repository: Repository): ViewModel() {

    /**
     * This holds the token that the other request methods read; it stays unset until
     * getUserToken's coroutine completes.
     */
    private val _token = MutableLiveData<String>()
    val token: LiveData<String>
        get() = _token

    /**
     * Any exception is only printed, so on failure the token LiveData receives no value at all.
     */
    fun getUserToken() {
        viewModelScope.launch {
            try {
                val token: String? = repository.getUserToken()

                if (token != null) {
                    _token.value = token
                } else {
                    // A missing token becomes a single space, which still makes observers fire,
                    // and later requests then send "Bearer " followed by that space.
                    _token.value = " "
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each request method below pairs a private MutableLiveData with a read-only LiveData view, so
     * only this class can post results.
     */
    private val _getUserFilesResponse = MutableLiveData<SimpleResponse<UserAsset>>()
    val getUserFilesResponse: LiveData<SimpleResponse<UserAsset>> = _getUserFilesResponse
    /**
     * The defaults ask for page 1 with no scan or event filter; passing a scanId or eventId
     * narrows the listing.
     */
    fun getUserFiles(pageNumber: Int = 1, scanId: Int? = null, eventId: Int? = null) {
        viewModelScope.launch {
            // The token is read once, at launch, so a token that arrives later does not reach a
            // request that has already started.
            val authToken = "Bearer " + token.value
            try {
                val response = repository.getUserFiles(authToken, pageNumber, scanId, eventId)
                // On success the second SimpleResponse argument is null, and it holds an exception
                // only on failure.
                _getUserFilesResponse.value = SimpleResponse(Result.Success(response.body!!), null)
            } catch (e: HttpException) {
                // HttpException contains response body
                val errorResponseBody = e.response()?.errorBody()?.string()
                // An HTTP failure keeps the status code and the raw error body, for example 401
                // together with the server's JSON message.
                _getUserFilesResponse.value = SimpleResponse(Result.Error(ApiException.HttpError(e.code(),errorResponseBody)), ApiException.HttpError(e.code(),errorResponseBody))

            } catch (e: Exception) {
                // For other exceptions
                _getUserFilesResponse.value = SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }

    /**
     * The context is handed to the upload library, which runs the transfer outside this coroutine.
     */
    fun uploadImage(uri: Uri, eventId: Int?, context: Context) {
        viewModelScope.launch {
            var path = uri.toString()
            // Drop the leading "file://" scheme to get a plain path
            if (path.startsWith("file://"))
            {
                var realPath = ""
                for (i in 7 until path.length)
                {
                    realPath += path[i]
                }
                path = realPath
            }
            val tokenValue = token.value!!
            // The form field "file" carries the image, and an eventId of null is sent as the text
            // "null".
            MultipartUploadRequest(context, "https://uploads.example/api/files/store")
                .setMethod("POST")
                .setBearerAuth(tokenValue)
                .addFileToUpload(path, "file")
                .addParameter("event", eventId.toString())
                .addParameter("type", "1")
                .setUploadID(("arhmap"+ UUID.randomUUID()))
                .startUpload()
            // This builds notification text for the progress, success, error and cancelled states
            // of an upload.
            UploadNotificationConfig(
                notificationChannelId = UploadServiceConfig.defaultNotificationChannel!!,
                isRingToneEnabled = true,
                progress = UploadNotificationStatusConfig(title = "در حال ارسال", message = "در حال ارسال تصویر"),
                success = UploadNotificationStatusConfig(title = "ارسال تصویر با موفقیت انجام شد", message = "ارسال تصویر با موفقیت انجام شد"),
                error = UploadNotificationStatusConfig(title = "خطا در ارسال", message = "خطا در ارسال تصویر"),
                cancelled = UploadNotificationStatusConfig(title = "ارسال تصویر لغو شد", message = "ارسال تصویر لغو شد")
            )
        }

    }


    private val _getEventItems = MutableLiveData<SimpleResponse<UserAsset>>()
    val getEventItems: LiveData<SimpleResponse<UserAsset>> = _getEventItems
    /**
     * The page number is wrapped in a PageRequest, unlike getUserFiles, which passes its page
     * directly.
     */
    fun getEventItems(eventId: Int, pageNumber: Int = 1) {
        viewModelScope.launch {
            val authToken = "Bearer " + token.value
            try {
                val pageRequest = PageRequest(pageNumber)
                val response = repository.getEventListItems(authToken, eventId, pageRequest)
                _getEventItems.value = SimpleResponse(Result.Success(response.body!!))
            } catch (e: HttpException) {
                // HttpException contains response body
                val errorResponseBody = e.response()?.errorBody()?.string()
                _getEventItems.value = SimpleResponse(Result.Error(ApiException.HttpError(e.code(),errorResponseBody)), ApiException.HttpError(e.code(),errorResponseBody))

            } catch (e: Exception) {
                // For other exceptions
                _getEventItems.value = SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }

    private val _reportImageResponse = MutableLiveData<SimpleResponse<ReportResponse>>()
    val reportImageResponse: LiveData<SimpleResponse<ReportResponse>> = _reportImageResponse
    /**
     * The fileId and value are sent together as one PostReportBody.
     */
    fun reportImage(fileId: Int, value: Int) {
        viewModelScope.launch {
            val authToken = "Bearer " + token.value
            try {
                val reportBody = PostReportBody(fileId, value)
                val response = repository.postReport(authToken, reportBody)
                // Any error from this call lands in one of the two catch blocks below, which tell
                // HTTP failures apart from all other exceptions.
                _reportImageResponse.value = SimpleResponse(Result.Success(response.body!!), null)
            } catch (e: HttpException) {
                // HttpException contains response body
                val errorResponseBody = e.response()?.errorBody()?.string()
                _reportImageResponse.value = SimpleResponse(Result.Error(ApiException.HttpError(e.code(),errorResponseBody)), ApiException.HttpError(e.code(),errorResponseBody))

            } catch (e: Exception) {
                // For other exceptions
                _reportImageResponse.value = SimpleResponse(Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))
            }
        }
    }


}
