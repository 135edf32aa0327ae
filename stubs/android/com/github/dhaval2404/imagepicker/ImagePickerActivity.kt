// Stand-in for com.github.dhaval2404:imagepicker (not served here): asks the system for an image
// (ACTION_GET_CONTENT, image/*), copies it into cacheDir/image_picker, scales it down to fit the
// maximum size and re-encodes it as JPEG, lowering the quality until it is under the KB limit.
// Answers RESULT_OK with Uri.fromFile(copy), ImagePicker.RESULT_ERROR with an error text, or
// RESULT_CANCELED. No crop (see ImagePicker). Declared in the app's manifest.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Goes straight to the system's content picker. The library by default first lets the
            // user choose between camera and gallery, so no photo can be taken through this stub.
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(pick, PICK)
            } catch (e: ActivityNotFoundException) {
                finishWith(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, "No app can pick an image"))
            }
        }
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val source = data?.data
        if (requestCode != PICK || resultCode != RESULT_OK || source == null) {
            finishWith(RESULT_CANCELED, null)
            return
        }
        val maxKb = intent.getIntExtra(ImagePicker.EXTRA_MAX_KB, 0)
        val maxWidth = intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0)
        Thread {
            val answer = try {
                Intent().setData(Uri.fromFile(copy(source, maxKb, maxWidth, maxHeight)))
            } catch (e: Exception) {
                Intent().putExtra(ImagePicker.EXTRA_ERROR, e.message ?: e.toString())
            }
            runOnUiThread { finishWith(if (answer.data != null) RESULT_OK else ImagePicker.RESULT_ERROR, answer) }
        }.start()
    }

    private fun finishWith(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    private fun open(uri: Uri): InputStream =
        if (uri.scheme == ContentResolver.SCHEME_FILE) FileInputStream(uri.path!!)
        else contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")

    private fun copy(source: Uri, maxKb: Int, maxWidth: Int, maxHeight: Int): File {
        val dir = File(cacheDir, "image_picker").apply { mkdirs() }
        val stamp = System.currentTimeMillis()
        val original = File(dir, "original_$stamp")
        open(source).use { input -> original.outputStream().use { input.copyTo(it) } }
        try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(original.path, bounds)
            // Decode at the largest power-of-two reduction that still covers the maximum size.
            var sample = 1
            while (maxWidth > 0 && maxHeight > 0 &&
                bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight
            ) sample *= 2
            val decoded = BitmapFactory.decodeFile(original.path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: throw IOException("The picked file is not an image")
            val bitmap = fit(decoded, maxWidth, maxHeight)
            val result = File(dir, "IMG_$stamp.jpg")
            var quality = 95
            do {
                result.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
                quality -= 10
            } while (maxKb > 0 && result.length() > maxKb * 1024L && quality > 0)
            return result
        } finally {
            original.delete()
        }
    }

    private fun fit(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        if (maxWidth <= 0 || maxHeight <= 0 || (bitmap.width <= maxWidth && bitmap.height <= maxHeight)) return bitmap
        val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val width = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    private companion object {
        const val PICK = 1
    }
}
