/*
 * Asks the system ConnectivityManager for the active network and then for that network's
 * capabilities. Either lookup returning null counts as offline. The Context extension just
 * forwards its receiver to the plain function.
 */
package com.jalleren.intellimage.utills

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * True when the active network runs over Wi-Fi, cellular or Ethernet; false with no active
 * network.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

/**
 * Both functions would compile to a static isNetworkAvailable(Context) in the same file class, so
 * the extension needs its own JVM name.
 */
@JvmName("isContextNetworkAvailable")
fun Context.isNetworkAvailable(): Boolean = isNetworkAvailable(this)
