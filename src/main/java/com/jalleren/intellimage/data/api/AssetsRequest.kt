/*
 * Declares the Retrofit endpoints the app calls, each a suspend method that sends one HTTP request
 * and returns the raw Response. A non-2xx status therefore arrives as a Response, not as an
 * exception, and the caller must check it. Most calls take the token as a per-call Authorization
 * header. Only the two form-encoded OTP calls and getVersions send none.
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
import com.jalleren.intellimage.data.api.entities.UserProfile
import com.jalleren.intellimage.data.api.entities.VersionList

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AssetsRequest {

    @GET("files/list")
    @Headers("Content-Type: application/json")
    suspend fun getAssetsDetails(
        @Header("Authorization") token: String,
        @Query("page") pageIndex: Int,
        @Query("scan") scanId: Int?,
        @Query("event") eventId: Int?
    ): Response<UserAsset>

    @GET("file-labels")
    suspend fun getImageLabels(
        @Header("Authorization") token: String,
        @Query("file") fileId: Int
    ): Response<ImageLabels>

    /**
     * Shares the file-labels path and POST verb with postMapLabel. The two differ in body type and
     * in how the reply is parsed.
     */
    @POST("file-labels")
    suspend fun postFileLabel(
        @Header("Authorization") token: String,
        @Body requestBody: PostFileLabel
    ): Response<PostFileLabelResponse>

    /**
     * Though it reads file info, the id travels as a JSON body in a POST, not as a query or path
     * value.
     */
    @POST("files/info")
    suspend fun postFileInfo(
        @Header("Authorization") token: String,
        @Body file: PostFileID
    ): Response<FileInfo>

    @POST("files/update")
    suspend fun postFileUpdate(
        @Header("Authorization") token: String,
        @Body file: FileInfoUpdate
    ): Response<File>

    /**
     * Every filter defaults to null and is then dropped from the URL, so a call with only the
     * token sends no filters. classes is a single string, so any joining of several class ids is
     * up to the caller.
     */
    @GET("labels")
    @Headers("Content-Type: application/json")
    suspend fun searchLabels(
        @Header("Authorization") token: String,
        @Query("name") searchTerm: String? = null,
        @Query("event") eventId: Int? = null,
        @Query("scan") scanId: Int? = null,
        @Query("class") classes: String? = null
    ): Response<SearchLabels>

    @GET("scans/list")
    suspend fun getScanList(@Header("Authorization") token: String): Response<ScanListTitles>

    /**
     * Goes out as a POST with PageRequest as JSON, and X-HTTP-Method-Override asks the server to
     * treat it as a GET. Here the page is in the body, unlike getAssetsDetails, where it is a
     * query value.
     */
    @Headers("X-HTTP-Method-Override: GET")
    @POST("scans/{id}/files")
    suspend fun getScanListItems(
        @Header("Authorization") token: String,
        @Path("id") scanId: Int,
        @Body pageNumber:PageRequest): Response<UserAsset>

    /**
     * Same override scheme as getScanListItems, keyed by an event id in the path instead of a scan
     * id.
     */
    @Headers("X-HTTP-Method-Override: GET")
    @POST("events/{id}/files")
    suspend fun getEventListItems(
        @Header("Authorization") token: String,
        @Path("id") eventId: Int,
        @Body pageNumber:PageRequest
    ): Response<UserAsset>

    /**
     * Response<Unit> drops any body, so only the status shows whether sign-out went through.
     */
    @POST("auth/sign-out")
    suspend fun signOut(
        @Header("Authorization") token: String,
    ): Response<Unit>

    @POST("reports/store")
    suspend fun postReport(
        @Header("Authorization") token: String,
        @Body body: PostReportBody
    ): Response<ReportResponse>

    @GET("events/list")
    suspend fun getEventList(@Header("Authorization") token: String): Response<Events>


    @POST("profile/update")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Body request: UpdateProfileRequest
    ): Response<UserProfile> // Returns the updated profile on success



    @FormUrlEncoded
    @POST("auth/otp/request")
    suspend fun postOtpRequest(
        @Field("cellphone") phoneNumber: String,
        @Field("captcha") captcha: String? = null
    ): Response<OtpRequestModel>

    /**
     * Repeats the cellphone field next to otp, so the caller has to keep the number it used in
     * postOtpRequest.
     */
    @FormUrlEncoded
    @POST("auth/otp/submit")
    suspend fun submitOtpRequest(
        @Field("cellphone") phoneNumber: String,
        @Field("otp") otpCode: String
    ): Response<OtpSubmitModel>

    @GET("profile/index")
    suspend fun getProfile(@Header("Authorization") token: String): Response<UserProfile>

    /**
     * The only call here with neither a token nor form fields.
     */
    @GET("version/list")
    suspend fun getVersions(): Response<VersionList>

    /**
     * Map labels are paged by a query value, as in getAssetsDetails.
     */
    @GET("file-labels/map")
    suspend fun getMapLabels(
        @Header("Authorization") token: String,
        @Query("page") page: Int
    ): Response<MapLabels>


    @GET("classes/{id}/file-labels")
    suspend fun getClassesFiles(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<ClassesFiles>

    @GET("classes/index")
    suspend fun getClassesIndex(
        @Header("Authorization") token: String
    ): Response<ClassesIndex>

    /**
     * The file id goes in the path and the class id in the query, narrowing the request to one
     * file and one class.
     */
    @GET("file-labels/{fileId}/file")
    suspend fun getClassFileLabels(
        @Header("Authorization") token: String,
        @Path("fileId") fileId: Int,
        @Query("class") classId: Int
    ): Response<ClassFileLabels>

    @POST("scans/label/review")
    suspend fun labelReview(
        @Header("Authorization") token: String,
        @Body reviewBody: PostReview
    ): Response<TokenReviewResponse>

    /**
     * Posts a map coordinate to the same file-labels path as postFileLabel, but reads the reply as
     * a plain String.
     */
    @POST("file-labels")
    suspend fun postMapLabel(
        @Header("Authorization") token: String,
        @Body coordinate: MapPostCoordinate
    ): Response<String>

    /**
     * Returns the raw ResponseBody unparsed. Under OkHttp, the caller must close any body it reads
     * or keeps.
     */
    @DELETE("file-labels/{id}")
    suspend fun deleteLabel(
        @Header("Authorization") token: String,
        @Path("id") labelId: Int
    ) : Response<ResponseBody>


}
