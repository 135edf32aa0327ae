// Stand-in for net.gotev:uploadservice 4.x (not served here): the server's answer to an upload.
package net.gotev.uploadservice.network

class ServerResponse(val code: Int, val body: ByteArray) {

    val bodyString: String
        get() = String(body, Charsets.UTF_8)

    // 2xx and 3xx count as success.
    val isSuccessful: Boolean
        get() = code in 200..399
}
