// Stand-in for com.github.dhaval2404:imagepicker (not served here): with(activity or fragment)
// .crop().compress(kb).maxResultSize(w, h).start() opens ImagePickerActivity for a result
// (request code REQUEST_CODE), which answers RESULT_OK with a file:// Uri of a local JPEG copy,
// RESULT_ERROR with an error text (getError), or RESULT_CANCELED.
// crop() is a no-op: the whole picture is kept (there is no crop screen).
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

class ImagePicker {

    class Builder internal constructor(private val activity: Activity, private val fragment: Fragment?) {

        private var maxKb = 0
        private var maxWidth = 0
        private var maxHeight = 0

        fun crop(): Builder = this

        fun compress(maxSize: Int): Builder = apply { maxKb = maxSize }

        fun maxResultSize(width: Int, height: Int): Builder = apply {
            maxWidth = width
            maxHeight = height
        }

        fun start() {
            val intent = Intent(activity, ImagePickerActivity::class.java)
                .putExtra(EXTRA_MAX_KB, maxKb)
                .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
            // A fragment gets the result in its own onActivityResult.
            if (fragment != null) fragment.startActivityForResult(intent, REQUEST_CODE)
            else activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        internal const val EXTRA_ERROR = "imagepicker.error"
        internal const val EXTRA_MAX_KB = "imagepicker.max_kb"
        internal const val EXTRA_MAX_WIDTH = "imagepicker.max_width"
        internal const val EXTRA_MAX_HEIGHT = "imagepicker.max_height"

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity, null)

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment.requireActivity(), fragment)

        @JvmStatic
        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Picking the image failed"
    }
}
