package com.jalleren.intellimage.data.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object AddLoggingInterceptor {
    fun setLogging(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // HEADERS level writes each request and response line with its headers, never a body, so
        // sign-in codes, phone numbers and the returned token stay out of the log.
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Keep auth tokens out of the logs
        logging.redactHeader("Authorization")
        return OkHttpClient.Builder().addInterceptor(logging).build()
    }
}
