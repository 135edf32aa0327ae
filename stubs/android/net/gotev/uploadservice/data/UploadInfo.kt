// Stand-in for net.gotev:uploadservice 4.x (not served here): what observers learn about an upload.
package net.gotev.uploadservice.data

data class UploadInfo(val uploadId: String)
