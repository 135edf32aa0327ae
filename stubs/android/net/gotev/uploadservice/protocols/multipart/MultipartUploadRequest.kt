// Stand-in for net.gotev:uploadservice 4.x (not served here): a multipart/form-data upload sent
// with OkHttp on a background thread, one upload at a time. A file is a path or a content:// Uri
// (read through the ContentResolver). Its events reach the RequestObservers:
// progress when it starts and when the body is sent, then success (2xx/3xx) or error, then
// completed.
package net.gotev.uploadservice.protocols.multipart

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.Executors
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink

class MultipartUploadRequest(context: Context, private val serverUrl: String) {

    private val resolver = context.contentResolver

    private var method = "POST"
    private val headers = LinkedHashMap<String, String>()
    // In the order given: a String is a text part, a File or Uri a file part.
    private val parts = ArrayList<Pair<String, Any>>()
    private var uploadId = UUID.randomUUID().toString()

    fun setMethod(method: String): MultipartUploadRequest = apply { this.method = method.uppercase() }

    fun setBearerAuth(bearerToken: String): MultipartUploadRequest =
        apply { headers["Authorization"] = "Bearer $bearerToken" }

    fun addFileToUpload(filePath: String, parameterName: String): MultipartUploadRequest =
        apply { parts.add(parameterName to if (filePath.startsWith("content://")) Uri.parse(filePath) else File(filePath)) }

    fun addParameter(name: String, value: String): MultipartUploadRequest = apply { parts.add(name to value) }

    fun setUploadID(uploadID: String): MultipartUploadRequest = apply { uploadId = uploadID }

    /** Queues the upload and returns its id. */
    fun startUpload(): String {
        val info = UploadInfo(uploadId)
        val request = Request.Builder().url(serverUrl)
        headers.forEach { (name, value) -> request.header(name, value) }
        val snapshot = ArrayList(parts)
        val method = method
        uploads.execute { send(info, request, method, snapshot, resolver) }
        return uploadId
    }

    private class NotifyingBody(private val body: RequestBody, private val sent: () -> Unit) : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun writeTo(sink: BufferedSink) {
            body.writeTo(sink)
            sent()
        }
    }

    private companion object {
        val uploads = Executors.newSingleThreadExecutor { task ->
            Thread(task, "upload-service").apply { isDaemon = true }
        }
        val client = OkHttpClient()

        fun send(
            info: UploadInfo,
            request: Request.Builder,
            method: String,
            parts: List<Pair<String, Any>>,
            resolver: ContentResolver
        ) {
            try {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                for ((name, value) in parts) {
                    if (value is File) {
                        if (!value.isFile) throw FileNotFoundException(value.path)
                        val type = URLConnection.guessContentTypeFromName(value.name) ?: "application/octet-stream"
                        body.addFormDataPart(name, value.name, value.asRequestBody(type.toMediaTypeOrNull()))
                    } else if (value is Uri) {
                        val bytes = resolver.openInputStream(value)?.use { it.readBytes() }
                            ?: throw FileNotFoundException(value.toString())
                        val type = resolver.getType(value) ?: "application/octet-stream"
                        val fileName = "${value.lastPathSegment}.${type.substringAfter('/')}"
                        body.addFormDataPart(name, fileName, bytes.toRequestBody(type.toMediaTypeOrNull()))
                    } else {
                        body.addFormDataPart(name, value as String)
                    }
                }
                RequestObserver.dispatch(info) { onProgress(it, info) }
                val sent = NotifyingBody(body.build()) { RequestObserver.dispatch(info) { onProgress(it, info) } }
                client.newCall(request.method(method, sent).build()).execute().use { response ->
                    val answer = ServerResponse(response.code, response.body?.bytes() ?: ByteArray(0))
                    log("${info.uploadId}: HTTP ${answer.code}")
                    if (answer.isSuccessful) {
                        RequestObserver.dispatch(info) { onSuccess(it, info, answer) }
                    } else {
                        // A 4xx or 5xx answer reaches onError as a plain IOException that carries
                        // the code and body text. The library instead passes an UploadError that
                        // holds the ServerResponse itself.
                        val error = IOException("Upload answered HTTP ${answer.code}: ${answer.bodyString}")
                        RequestObserver.dispatch(info) { onError(it, info, error) }
                    }
                }
            } catch (e: Exception) {
                log("${info.uploadId}: $e")
                // Any failure ends the upload with onError at once. The library's default retry
                // policy tries a failed upload again, with growing waits, before it reports the
                // error.
                RequestObserver.dispatch(info) { onError(it, info, e) }
            }
            RequestObserver.dispatch(info) { onCompleted(it, info) }
        }

        fun log(message: String) {
            if (UploadServiceConfig.isDebug) Log.d("UploadService", message)
        }
    }
}
