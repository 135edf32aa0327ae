// Stand-in for net.gotev:uploadservice 4.x (not served here): title and text of one upload state.
package net.gotev.uploadservice.data

class UploadNotificationStatusConfig(
    val title: String,
    val message: String
)
