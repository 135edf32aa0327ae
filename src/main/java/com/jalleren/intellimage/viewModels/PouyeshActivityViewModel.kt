/*
 * Wraps a repository and an upload library for one screen. It loads a user token, then sends it as
 * a bearer header to fetch a user's files, fetch a scan's items, post an image report and start an
 * image upload. Each fetch runs in viewModelScope and posts a SimpleResponse into its own
 * LiveData, so the screen observes results instead of receiving return values. The token in _token
 * is the shared state. Callers should call getUserToken and wait for its value before using the
 * other methods, because those methods read it at the moment they run.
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
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import retrofit2.HttpException
import java.util.UUID

class PouyeshActivityViewModel @Inject constructor(private val repository: Repository) :
    ViewModel() {

    /**
     * Holds the token that every other method reads. It stays unset if getUserToken fails, because
     * that exception is only printed.
     */
    private val _token = MutableLiveData<String>()
    val token: LiveData<String> get() = _token

    fun getUserToken() {
        viewModelScope.launch {
            try {
                // A null from the repository is stored as a single space, so observers always
                // receive a string.
                _token.value = repository.getUserToken() ?: " "
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val _getUserFilesResponse = MutableLiveData<SimpleResponse<UserAsset>>()
    val getUserFilesResponse: LiveData<SimpleResponse<UserAsset>> get() = _getUserFilesResponse


    /**
     * Null scanId or eventId values are passed through unchanged, and the repository decides how
     * they narrow the query.
     */
    fun getUserFiles(pageNumber: Int = 1, scanId: Int? = null, eventId: Int? = null) {
        viewModelScope.launch {
            try {
                // If body is null, the !! throws a NullPointerException, and the generic catch
                // below turns it into a NetworkError.
                val response =
                    repository.getUserFiles("Bearer ${_token.value}", pageNumber, scanId, eventId)
                        .body!!
                // On success exception is null. On failure both fields carry an ApiException
                // built from the same values.
                _getUserFilesResponse.value = SimpleResponse(data = Result.Success(response), exception = null)
            } catch (e: HttpException) {
                val code = e.code()
                // Reads the server's error body as text. It is null when the exception carries no
                // response.
                val errorBody = e.response()?.errorBody()?.string()
                _getUserFilesResponse.value = SimpleResponse(
                    data = Result.Error(ApiException.HttpError(code, errorBody)),
                    exception = ApiException.HttpError(code, errorBody)
                )
            } catch (e: Exception) {
                _getUserFilesResponse.value = SimpleResponse(
                    data = Result.Error(ApiException.NetworkError(e)),
                    exception = ApiException.NetworkError(e)
                )
            }
        }
    }

    private val _getScanListItem = MutableLiveData<SimpleResponse<UserAsset>>()
    val getScanListItem: LiveData<SimpleResponse<UserAsset>> get() = _getScanListItem

    /**
     * Uses the same success and error handling as getUserFiles, with the page number wrapped in a
     * PageRequest.
     */
    fun getScanFiles(scanId: Int, pageNumber: Int = 1) {
        viewModelScope.launch {
            try {
                val response =
                    repository.getScanListItems("Bearer ${_token.value}",
                        scanId,
                        PageRequest(pageNumber)).body!!
                _getScanListItem.value = SimpleResponse(data = Result.Success(response), exception = null)

            } catch (e: HttpException) {
                val code = e.code()
                val errorBody = e.response()?.errorBody()?.string()
                _getScanListItem.value = SimpleResponse(
                    data = Result.Error(ApiException.HttpError(code, errorBody)),
                    exception = ApiException.HttpError(code, errorBody)
                )
            } catch (e: Exception) {
                _getScanListItem.value = SimpleResponse(
                    data = Result.Error(ApiException.NetworkError(e)),
                    exception = ApiException.NetworkError(e)
                )
            }
        }
    }

    /**
     * Starts a background multipart upload and returns without reporting progress or the result
     * through any LiveData.
     */
    fun uploadImage(uri: Uri, scanId: Int?, context: Context) {
        viewModelScope.launch {
            var path = ""
            val uriString = uri.toString()

            // Drop the "file://" prefix to get a plain file path
            if (uriString.startsWith("file"))
                for (i in 7..<uriString.length) {
                    path += uriString[i]
                }
            else
                path = uriString

            // Throws if no token has been stored yet, and nothing in this launch catches it.
            val token = token.value!!

            // A null scanId is sent as the text "null", because toString is called on the nullable
            // value. The random UUID gives each upload a distinct ID within the upload service.
            MultipartUploadRequest(context, "https://uploads.example/api/files/store").setMethod("POST")
                .setBearerAuth(token).addFileToUpload(path, "file")
                .addParameter("scan", scanId.toString()).addParameter("type", "1")
                .setUploadID("arhmap${UUID.randomUUID()}").startUpload()

            // Builds notification settings with a title and message for the progress, success,
            // error and cancelled states. The !! throws if the upload service has no default
            // notification channel configured.
            UploadNotificationConfig(
                UploadServiceConfig.defaultNotificationChannel!!,
                true,
                UploadNotificationStatusConfig(
                    "در حال ارسال",
                    "در حال ارسال تصویر"
                ),
                UploadNotificationStatusConfig(
                    "ارسال تصویر با موفقیت انجام شد",
                    "ارسال تصویر با موفقیت انجام شد"
                ),
                UploadNotificationStatusConfig(
                    "خطا در ارسال",
                    "خطا در ارسال تصویر"
                ),
                UploadNotificationStatusConfig(
                    "ارسال تصویر لغو شد",
                    "ارسال تصویر لغو شد"
                )
            )
        }
    }

    private val _reportImageResponse = MutableLiveData<SimpleResponse<ReportResponse>>()
    val reportImageResponse: LiveData<SimpleResponse<ReportResponse>> get() = _reportImageResponse

    /**
     * Posts fileId and value together in a PostReportBody. The result arrives through
     * reportImageResponse with the same HttpError and NetworkError split as the other fetches.
     */
    fun reportImage(fileId : Int , value : Int) {
        viewModelScope.launch {
            try {
                val response =
                    repository.postReport("Bearer ${_token.value}",
                        PostReportBody(fileId, value)).body!!
                _reportImageResponse.value = SimpleResponse(data = Result.Success(response), exception = null)
            } catch (e: HttpException) {
                val code = e.code()
                val errorBody = e.response()?.errorBody()?.string()
                _reportImageResponse.value = SimpleResponse(
                    data = Result.Error(ApiException.HttpError(code, errorBody)),
                    exception = ApiException.HttpError(code, errorBody)
                )
            } catch (e: Exception) {
                _reportImageResponse.value = SimpleResponse(
                    data = Result.Error(ApiException.NetworkError(e)),
                    exception = ApiException.NetworkError(e)
                )
            }
        }
    }
}
