/*
 * Gives the rest of the app one injected access point over two sources: a local Dao that holds the
 * signed-in user's profile and token, and a service whose calls return Retrofit Response objects.
 * The local methods pass straight through to the Dao. Each network method awaits one service call
 * and turns its outcome into a SimpleResponse holding a Result. A 2xx body becomes Success, and
 * any other status becomes ApiException.HttpError. An IOException becomes NetworkError, and any
 * other Exception becomes UnexpectedError. Callers pass the token in themselves, usually the one
 * from getUserToken; the two OTP calls and getVersion take none.
 */
package com.jalleren.intellimage.data.api

import com.jalleren.intellimage.data.api.entities.ClassFileLabels
import com.jalleren.intellimage.data.api.entities.ClassesFiles
import com.jalleren.intellimage.data.api.entities.ClassesIndex
import com.jalleren.intellimage.data.api.entities.Events
import com.jalleren.intellimage.data.api.entities.File
import com.jalleren.intellimage.data.api.entities.FileInfo
import com.jalleren.intellimage.data.api.entities.FileInfoUpdate
import com.jalleren.intellimage.data.api.entities.ImageLabels
import com.jalleren.intellimage.data.api.entities.MapLabels
import com.jalleren.intellimage.data.api.entities.MapPostCoordinate
import com.jalleren.intellimage.data.api.entities.OtpRequestModel
import com.jalleren.intellimage.data.api.entities.OtpSubmitModel
import com.jalleren.intellimage.data.api.entities.PageRequest
import com.jalleren.intellimage.data.api.entities.PostFileID
import com.jalleren.intellimage.data.api.entities.PostFileLabel
import com.jalleren.intellimage.data.api.entities.PostFileLabelResponse
import com.jalleren.intellimage.data.api.entities.PostReportBody
import com.jalleren.intellimage.data.api.entities.PostReview
import com.jalleren.intellimage.data.api.entities.ReportResponse
import com.jalleren.intellimage.data.api.entities.ScanListTitles
import com.jalleren.intellimage.data.api.entities.SearchLabels
import com.jalleren.intellimage.data.api.entities.TokenReviewResponse
import com.jalleren.intellimage.data.api.entities.UpdateProfileRequest
import com.jalleren.intellimage.data.api.entities.UserAsset
import com.jalleren.intellimage.data.api.entities.VersionList
import com.jalleren.intellimage.data.database.Dao
import com.jalleren.intellimage.data.database.entities.UserProfile

import java.io.IOException

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Both dependencies arrive through the injected constructor, and the class keeps no other state.
 * Each call goes straight to the Dao or the service, so calling a method twice does the work
 * twice.
 */
class Repository @Inject constructor(
    private val service: AssetsRequest,
    private val userDao: Dao
)  {
    /**
     * The Dao returns a nullable count, and null is read as 0. The result is true only for a count
     * of 1 or more: null gives false, 0 gives false, 2 gives true.
     */
    suspend fun hasUsers(): Boolean = (userDao.hasUsers() ?: 0) > 0

    suspend fun insertUser(user: UserProfile) {
        userDao.insertUser(user)
    }

    suspend fun getUserProfile() : UserProfile{
        // Returns the first profile getAllData yields and ignores any others. When there is none,
        // first() throws NoSuchElementException, so hasUsers() is the check to run before calling
        // it.
        return userDao.getAllData().first()
    }

    /**
     * The three strings must be given, while the four counts are nullable. All seven are handed on
     * by name to updateUserInfo, and what a null count does to the stored row is decided there.
     */
    suspend fun updateUserProfile(
        updatedName: String,
        updatedCardNumber: String,
        updatedImage: String,
        updatedBalance: Int?,
        updatedFileCount: Int?,
        updatedLabelCount: Int?,
        updatedVerifiedLabel: Int?
    ) {
        userDao.updateUserInfo(
            updatedName = updatedName,
            updatedCardNumber = updatedCardNumber,
            updatedImage = updatedImage,
            updatedBalance = updatedBalance,
            updatedFileCount = updatedFileCount,
            updatedLabelCount = updatedLabelCount,
            updatedVerifiedLabel = updatedVerifiedLabel
        )
    }
    /**
     * Reads the token straight from the DAO; null when no user is stored. The network methods below
     * take the token as their first argument and never look it up themselves.
     */
    suspend fun getUserToken() : String?{
        return userDao.getUserToken()
    }

    suspend fun deleteUser() {
        // Works only on local storage. No server call is made here; signOut is a separate network
        // call, and neither method triggers the other.
        userDao.deleteAllData()
    }

    /**
     * scanId and eventId default to null, so getUserFiles(token, 1) sends page 1 with both
     * forwarded as null. The page number is a plain Int here, while the scan and event item lists
     * take a PageRequest.
     */
    suspend fun getUserFiles(token: String, pageNumber: Int, scanId : Int? = null, eventId : Int? = null): SimpleResponse<UserAsset> {
        return try {
            // Suspends until the service call returns. A connection or read failure surfaces as an
            // IOException and is handled by the first catch below.
            val response = service.getAssetsDetails(token, pageNumber, scanId, eventId)
            // isSuccessful covers status codes 200 to 299. A 3xx, 4xx or 5xx status takes the else
            // branch.
            if (response.isSuccessful) {
                // body() can be null on a successful status, for example a 204 with no content.
                // The !! then throws NullPointerException, which the general catch turns into
                // UnexpectedError instead of Success.
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                // Keeps the status code and the error body text, or null when there is no error
                // body. string() reads and consumes that body, so it can be read only once. A
                // failure while reading it throws IOException inside the try, which becomes
                // NetworkError.
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            // Anything else thrown by the call or by building the result ends here, such as the
            // NullPointerException from the !! above.
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Needs no token, so it can run before any user is stored. The phone number and captcha text
     * are forwarded unchanged, and the result carries an OtpRequestModel.
     */
    suspend fun postOtpRequest(phoneNumber: String, captcha : String): SimpleResponse<OtpRequestModel> {
        return try {
            val response = service.postOtpRequest(phoneNumber, captcha)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Also token-free; it sends a phone number together with the entered code. Nothing is written
     * to the Dao here, so keeping the OtpSubmitModel result locally is left to the caller, for
     * example through insertUser.
     */
    suspend fun submitOtpRequest(phoneNumber: String, otpCode : String): SimpleResponse<OtpSubmitModel> {
        return try {
            val response = service.submitOtpRequest(phoneNumber, otpCode)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * eventId, scanId and classValue are nullable and forwarded unchanged; a null one is left out.
     * name is always sent.
     */
    suspend fun searchLabels(
        token: String,
        name: String,
        eventId: Int?,
        scanId: Int?,
        classValue: String?
    ): SimpleResponse<SearchLabels> {
        return try {
            // The outcome mapping is the same as in getUserFiles; only the forwarded arguments
            // differ.
            val response = service.searchLabels(token, name, eventId, scanId, classValue)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(
                    data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string()))
                )
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * The label to add travels in a PostFileLabel body object, and the server's
     * PostFileLabelResponse is returned as is.
     */
    suspend fun postImageLabel(token: String, fileLabel : PostFileLabel): SimpleResponse<PostFileLabelResponse> {
        return try {
            val response = service.postFileLabel(token, fileLabel)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Looks up labels by file id alone. getClassFileLabels below sends a classId as well as the
     * file id.
     */
    suspend fun getImageLabels(token: String, fileId : Int): SimpleResponse<ImageLabels> {
        return try {
            val response = service.getImageLabels(token, fileId)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    suspend fun getClassFileLabels(token: String, fileId : Int, classId:Int): SimpleResponse<ClassFileLabels> {
        return try {
            val response = service.getClassFileLabels(token, fileId, classId)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Takes only the token and returns a ClassesIndex. getClassesFiles below follows the same
     * pattern with a classId added.
     */
    suspend fun getClassesIndex(token: String): SimpleResponse<ClassesIndex> {
        return try {
            val response = service.getClassesIndex(token)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    suspend fun getClassesFiles(token: String, classId : Int): SimpleResponse<ClassesFiles> {
        return try {
            val response = service.getClassesFiles(token, classId)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * The success data is the raw OkHttp ResponseBody, left unread. Whoever receives it has to
     * read or close it, since an OkHttp body holds connection resources until then.
     */
    suspend fun deleteLabel(token: String, labelId : Int): SimpleResponse<ResponseBody> {
        return try {
            val response = service.deleteLabel(token, labelId)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * The body type is Unit, so success carries no data and only the Success or Error distinction
     * matters. The Dao is not touched, so the stored token stays in place unless deleteUser is
     * also called.
     */
    suspend fun signOut(token : String): SimpleResponse<Unit> {
        return try {
            val response = service.signOut(token)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Sends a PostReview body and returns the TokenReviewResponse unchanged.
     */
    suspend fun labelReview(token : String, review : PostReview): SimpleResponse<TokenReviewResponse> {
        return try {
            val response = service.labelReview(token, review)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Scan titles and event titles come from two separate token-only calls with the same shape.
     * Their item lists are fetched by getScanListItems and getEventListItems.
     */
    suspend fun getScanList(token: String): SimpleResponse<ScanListTitles> {
        return try {
            val response = service.getScanList(token)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }
    suspend fun getEventList(token: String): SimpleResponse<Events> {
        return try {
            val response = service.getEventList(token)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Paging here goes through a PageRequest object rather than the Int used by getUserFiles and
     * getMapLabels. The scanId is sent alongside it.
     */
    suspend fun getScanListItems(token: String, scanId : Int, pageNumber: PageRequest): SimpleResponse<UserAsset> {
        return try {
            val response = service.getScanListItems(token, scanId, pageNumber)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }
    /**
     * The success data is a plain String, whatever the converter produces from the response body.
     */
    suspend fun postMapLabel(token: String, coordinate: MapPostCoordinate): SimpleResponse<String> {
        return try {
            val response = service.postMapLabel(token, coordinate)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }
    /**
     * Mirrors getScanListItems with an eventId in place of the scanId. Both return UserAsset, the
     * same type as getUserFiles.
     */
    suspend fun getEventListItems(token: String, eventId : Int, pageNumber: PageRequest): SimpleResponse<UserAsset> {
        return try {
            val response = service.getEventListItems(token, eventId, pageNumber)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    // The API profile type, not the database entity imported above
    suspend fun getProfile(token: String): SimpleResponse<com.jalleren.intellimage.data.api.entities.UserProfile>{
        return try {
            val response = service.getProfile(token)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }
    /**
     * Sends the UpdateProfileRequest and returns the server's API UserProfile. The local database
     * row is not changed here, so updateUserProfile has to be called separately for it to match.
     */
    suspend fun updateProfile(token: String, updateProfileRequest: UpdateProfileRequest): SimpleResponse<com.jalleren.intellimage.data.api.entities.UserProfile>{
        return try {
            val response = service.updateProfile(token, updateProfileRequest)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * pageNumber defaults to 1, so getMapLabels(token) fetches the first page. Any later page must
     * be requested explicitly.
     */
    suspend fun getMapLabels(token: String, pageNumber: Int = 1): SimpleResponse<MapLabels> {
        return try {
            val response = service.getMapLabels(token, pageNumber)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * The file id travels inside a PostFileID body rather than as the plain Int used by
     * getImageLabels. The answer is a FileInfo.
     */
    suspend fun postFileInfo(token: String, fileID: PostFileID): SimpleResponse<FileInfo> {
        return try {
            val response = service.postFileInfo(token, fileID)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Sends a FileInfoUpdate and returns the resulting File entity as the success data.
     */
    suspend fun postFileUpdate(token: String, fileInfo: FileInfoUpdate): SimpleResponse<File> {
        return try {
            val response = service.postFileUpdate(token, fileInfo)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Sends a PostReportBody and returns the ReportResponse as the success data.
     */
    suspend fun postReport(token: String, reportBody: PostReportBody): SimpleResponse<ReportResponse> {
        return try {
            val response = service.postReport(token, reportBody)
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Needs no token, like the two OTP calls. It calls service.getVersions and wraps the
     * VersionList it returns.
     */
    suspend fun getVersion(): SimpleResponse<VersionList> {
        return try {
            val response = service.getVersions()
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

    /**
     * Not a suspend function; it takes a plain lambda returning Response<T> and runs it on the
     * caller's thread. It applies the same success, HTTP, network and unexpected-error mapping as
     * the methods above.
     */
    private fun <T> safeApiCall(apiCall: () -> Response<T>): SimpleResponse<T> {
        return try {
            val response = apiCall()
            if (response.isSuccessful) {
                SimpleResponse(data = Result.Success(response.body()!!))
            } else {
                SimpleResponse(data = Result.Error(ApiException.HttpError(response.code(), response.errorBody()?.string())))
            }
        } catch (e: IOException) {
            SimpleResponse(data = Result.Error(ApiException.NetworkError(e)))
        } catch (e: Exception) {
            SimpleResponse(data = Result.Error(ApiException.UnexpectedError(e)))
        }
    }

}
