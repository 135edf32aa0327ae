/*
 * Holds the state for a screen that lists, reports and uploads the user's files. getUserToken
 * loads a token into token. getUserFiles and reportImage send that token as a Bearer header to the
 * repository and publish each outcome as a SimpleResponse; on failure, both its Result and its
 * exception are set. uploadImage hands a multipart POST to the upload library and publishes no
 * result. Each request reads the cached token, so getUserToken must have completed before the
 * other calls are made.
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

class MyFilesActivityViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {

    // - ------------------------------------------------------------------------------------------  get token
    private val _token = MutableLiveData<String>()
    val token: LiveData<String>
        get() = _token

    fun getUserToken() {
        viewModelScope.launch {
            try {
                // A null token from the repository is stored as a single space, so observers
                // always receive a non-null string. The Bearer header then carries that space.
                _token.value = repository.getUserToken() ?: " "
            } catch (e: Exception) {
                // On failure _token keeps its previous value, which is null if no token was ever
                // loaded.
                e.printStackTrace()
            }
        }
    }

    // -------------------------------------------------------------------------------------------- get files
    private val _getUserFilesResponse = MutableLiveData<SimpleResponse<UserAsset>>()
    /**
     * Read-only view of the files result; observers tell success from failure by the Result
     * subtype.
     */
    val getUserFilesResponse: LiveData<SimpleResponse<UserAsset>>
        get() = _getUserFilesResponse

    /**
     * pageNumber starts at 1, and scanId and eventId pass through as null when they are not given.
     */
    fun getUserFiles(pageNumber: Int = 1, scanId: Int? = null, eventId: Int? = null) {
        viewModelScope.launch {
            try {
                // _token.value is read at call time, so a call made before getUserToken finishes
                // sends whatever value is cached at that moment.
                val response =
                    repository.getUserFiles("Bearer ${_token.value}", pageNumber, scanId, eventId)
                // A null body makes !! throw, and the generic Exception branch below then reports
                // it as a NetworkError.
                _getUserFilesResponse.value =
                    SimpleResponse(Result.Success(response.body!!), null)
            } catch (e: HttpException) {
                // This branch must stay above catch Exception, because HttpException is itself an
                // Exception and would otherwise be reported as a network error. code is the HTTP
                // status, for example 401 or 500.
                val code = e.code()
                // the error body can only be consumed once
                val errorBody = e.response()?.errorBody()?.string()
                // The Result and exception each get their own HttpError, both built from the
                // one code and body read above.
                _getUserFilesResponse.value =
                    SimpleResponse(
                        Result.Error(
                            ApiException.HttpError(
                                code,
                                errorBody
                            )
                        ),
                        exception = ApiException.HttpError(
                            code,
                            errorBody
                        )
                    )
            } catch (e: Exception) {
                // Any non-HTTP failure, including an I/O error or a null body, is wrapped as a
                // NetworkError that holds the original exception.
                _getUserFilesResponse.value =
                    SimpleResponse(
                        Result.Error(ApiException.NetworkError(e)),
                        exception = ApiException.NetworkError(e)
                    )
            }
        }
    }

    //  -------------------------------------------------------------------------------------------- report user asset
    private val _reportImageResponse = MutableLiveData<SimpleResponse<ReportResponse>>()
    val reportImageResponse: LiveData<SimpleResponse<ReportResponse>>
        get() = _reportImageResponse

    /**
     * fileId and value go unchanged into PostReportBody; the result is published through
     * reportImageResponse.
     */
    fun reportImage(fileId: Int, value: Int) {
        viewModelScope.launch {
            try {
                // Uses the same cached token as getUserFiles, so the same ordering with
                // getUserToken applies here.
                val response = repository.postReport("Bearer ${_token.value}", PostReportBody(fileId, value))
                _reportImageResponse.value = SimpleResponse(Result.Success(response.body!!), null)
            } catch (e: HttpException) {
                val code = e.code()
                // the error body can only be consumed once
                val errorBody = e.response()?.errorBody()?.string()
                // Errors are published the same way as in getUserFiles: one status code and one
                // body feed both HttpError instances.
                _reportImageResponse.value =
                    SimpleResponse(
                        Result.Error(
                            ApiException.HttpError(
                                code,
                                errorBody
                            )
                        ),
                        exception = ApiException.HttpError(
                            code,
                            errorBody
                        )
                    )
            } catch (e: Exception) {
                _reportImageResponse.value =
                    SimpleResponse(
                        Result.Error(ApiException.NetworkError(e)),
                        exception = ApiException.NetworkError(e)
                    )
            }
        }
    }

    // -------------------------------------------------------------------------------------------- upload file
    fun uploadImage(
        uri: Uri,
        context: Context
    ) {
        viewModelScope.launch {
            var newUri = uri.toString()
            // strip the "file://" scheme prefix
            if (newUri.startsWith("file://"))
                newUri = newUri.drop(7)
            // The request starts at once and runs in the upload library; this method neither waits
            // for it nor publishes its outcome. token.value!! throws if no token has been loaded.
            // Each upload gets a fresh ID built from a random UUID.
            MultipartUploadRequest(context, "https://uploads.example/api/files/store")
                .setMethod("POST")
                .setBearerAuth(token.value!!)
                .addFileToUpload(newUri, "file")
                .addParameter("type", "1")
                .setUploadID("arhmap" + UUID.randomUUID())
                .startUpload()

            // config the notification
            UploadNotificationConfig(
                UploadServiceConfig.defaultNotificationChannel!!, true, UploadNotificationStatusConfig(
                    "در حال ارسال",
                    "در حال ارسال تصویر",
                ), UploadNotificationStatusConfig(
                    "ارسال تصویر با موفقیت انجام شد",
                    "ارسال تصویر با موفقیت انجام شد",
                ), UploadNotificationStatusConfig(
                    "خطا در ارسال",
                    "خطا در ارسال تصویر",
                ), UploadNotificationStatusConfig(
                    "ارسال تصویر لغو شد",
                    "ارسال تصویر لغو شد",
                )
            )
        }
    }
}
