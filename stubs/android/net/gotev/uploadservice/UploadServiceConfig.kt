// Stand-in for net.gotev:uploadservice 4.x (not served here): the process-wide settings the app
// sets in its Application and reads when it builds notification settings.
package net.gotev.uploadservice

import android.app.Application

object UploadServiceConfig {

    var defaultNotificationChannel: String? = null

    internal var isDebug = false

    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        this.defaultNotificationChannel = defaultNotificationChannel
        isDebug = debug
    }
}
