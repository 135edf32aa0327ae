package com.jalleren.intellimage.utills

import android.content.Context
import android.content.SharedPreferences

/**
 * Strings kept in the preferences file "Temp", which EventStreamFragment also reads directly.
 */
class SharedPreferencesUtil(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("Temp", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Null when nothing is stored under the key.
     */
    fun getString(key: String): String? = preferences.getString(key, null)
}
