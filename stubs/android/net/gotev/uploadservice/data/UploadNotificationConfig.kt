// Stand-in for net.gotev:uploadservice 4.x (not served here): notification settings of an upload.
// The app builds them but attaches them to no request, so nothing here shows a notification.
package net.gotev.uploadservice.data

class UploadNotificationConfig(
    val notificationChannelId: String,
    val isRingToneEnabled: Boolean,
    val progress: UploadNotificationStatusConfig,
    val success: UploadNotificationStatusConfig,
    val error: UploadNotificationStatusConfig,
    val cancelled: UploadNotificationStatusConfig
)
