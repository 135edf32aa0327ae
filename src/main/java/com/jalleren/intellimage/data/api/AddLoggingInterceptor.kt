package com.jalleren.intellimage.data.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object AddLoggingInterceptor {
    fun setLogging(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // BODY level writes headers and the full body of every request and response to the log.
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Keep auth tokens out of the logs
        logging.redactHeader("Authorization")
        return OkHttpClient.Builder().addInterceptor(logging).build()
    }
}
