package com.jalleren.intellimage.utills

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Requests, under request code 1001, the permissions that picking and uploading an image need and
 * that are not granted yet: the camera, notifications from API 33 on, and reading images
 * (READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before). True when all are granted.
 */
fun checkAndRequestPermissions(activity: Activity, context: Context): Boolean {
    val permissions = mutableListOf(Manifest.permission.CAMERA)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    val permissionsNeeded = permissions.filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }
    return if (permissionsNeeded.isNotEmpty()) {
        ActivityCompat.requestPermissions(activity, permissionsNeeded.toTypedArray(), 1001)
        false
    } else {
        true
    }
}
