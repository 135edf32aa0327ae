/*
 * Application class that starts Hilt's dependency graph and, at launch, registers the upload
 * notification channel and then gives its id to the upload library.
 */
package com.jalleren.intellimage.utills

import android.app.Application
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.jalleren.intellimage.R
import dagger.hilt.android.HiltAndroidApp
import net.gotev.uploadservice.UploadServiceConfig

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        // The channel is made first so that it exists before any upload can post to it; below
        // Android 8.0 this call does nothing.
        createNotificationChannel()
        // The view models read this channel back as UploadServiceConfig.defaultNotificationChannel.
        UploadServiceConfig.initialize(this, UPLOAD_CHANNEL_ID, false)
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannelCompat.Builder(
            UPLOAD_CHANNEL_ID,
            NotificationManagerCompat.IMPORTANCE_LOW
        ).setName(getString(R.string.upload_file_service)).build()
        NotificationManagerCompat.from(this).createNotificationChannel(channel)
    }

    companion object {
        /**
         * Also the id that the view models read back from the upload library.
         */
        const val UPLOAD_CHANNEL_ID = "upload_channel"
    }
}
