/*
 * Plays an event's video stream and lets the user capture the current frame, save it to the device
 * gallery as a PNG, and pass it to the view model for upload. onCreateView reads a Base64
 * serialized EventsItem from the "Temp" shared preferences, builds an ExoPlayer that renders to a
 * TextureView, and wires the add button to captureSnapshot. captureSnapshot copies a frame only
 * when the player is ready. saveBitmapImage writes it through MediaStore on Q and later, or to a
 * plain file before Q, and the resulting uri and the event id go to uploadImage. The player is
 * stopped in onPause, prepared again in onResume and released with the view.
 */
package com.jalleren.intellimage.view

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.EventsItem
import com.jalleren.intellimage.databinding.FragmentEventStreamBinding
import com.jalleren.intellimage.viewModels.EventActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.OutputStream

@AndroidEntryPoint(Fragment::class)
class EventStreamFragment : Hilt_EventStreamFragment() {

    /**
     * Set in onCreateView, so any access before that throws.
     */
    lateinit var binding: FragmentEventStreamBinding
    private val viewModel: EventActivityViewModel by viewModels()
    /**
     * A new player is built for each view in onCreateView, and onPause, onResume and
     * captureSnapshot all assume it is set.
     */
    private lateinit var exoPlayer: ExoPlayer
    /**
     * Null when no event was stored or it could not be read; then no media is loaded and uploads
     * get a null id.
     */
    var eventData: EventsItem? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentEventStreamBinding.inflate(inflater, container, false)
        // The event comes as a Base64 string under "eventData" in the private "Temp" preferences,
        // not from the fragment's arguments.
        val sharedPreferences = requireActivity().getSharedPreferences("Temp", Context.MODE_PRIVATE)
        val eventDataString = sharedPreferences.getString("eventData", null)
        eventData = deserializeEventItem(eventDataString)


        viewModel.getUserToken()
        // Initialize ExoPlayer
        exoPlayer = ExoPlayer.Builder(requireContext()).build()
        binding.exoPlayerView.player = exoPlayer

        // With a null or empty url the player has no media item, so it never reaches STATE_READY
        // and every capture shows the not-playing toast.
        eventData?.url?.let {
            if (it.isNotEmpty()) {
                val mediaItem = MediaItem.fromUri(Uri.parse(eventData?.url))
                exoPlayer.setMediaItem(mediaItem)
                // Video output goes to textureView, which is the view captureSnapshot copies
                // frames from.
                exoPlayer.setVideoTextureView(binding.textureView)
                exoPlayer.prepare()
            }
        }

        binding.AddImageFAB.setOnClickListener{
            captureSnapshot()
        }



        return binding.root
    }

    private fun saveBitmapImage(bitmap: Bitmap) : Uri? {

        // Milliseconds since the epoch. DATE_ADDED stores it as it is, and before Q it also names
        // the file, as "<millis>.png".
        val timestamp = System.currentTimeMillis()
        val imageUri : Uri?

        //Tell the media scanner about the new file so that it is immediately available to the user.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.DATE_ADDED, timestamp)
            // RELATIVE_PATH and IS_PENDING apply only from Q. IS_PENDING true keeps the row hidden
            // from other apps until the write is done and the flag is cleared below.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                put(MediaStore.MediaColumns.DATE_TAKEN, timestamp)
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/${getString(R.string.app_name)}")
                put(MediaStore.MediaColumns.IS_PENDING, true)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A null result skips the let block and falls through to the final return null.
            imageUri = requireContext().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            imageUri?.let {
                try {
                    requireContext().contentResolver.openOutputStream(it)?.let { output ->
                        try {
                            // PNG is lossless, so the quality value of 100 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                            output.close()
                        } catch (e: Exception) {
                            Log.e("TAG", "saveToGallery: ", e)
                        }

                    }
                    // The same ContentValues is reused with IS_PENDING set to false, and the
                    // update makes the image visible.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, false)
                    requireContext().contentResolver.update(it, contentValues, null, null)
                    Toast.makeText(requireContext(), "Saved...", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Log.e("TAG", "saveToGallery: ", e)
                }
                // Returned whenever insert gave a row, even if the write or the update threw,
                // because both catches only log.
                return imageUri
            }
        } else {
            // The folder is the app name under the external storage root, and mkdirs also creates
            // any missing parents.
            val imagesDir = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name)
            val directory = File(imagesDir)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val file = File(directory, "$timestamp.png")
            try {
                val output: OutputStream = FileOutputStream(file)
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                    output.close()
                } catch (e: Exception) {
                    Log.e("TAG", "saveToGallery: ", e)
                }
                // DATA holds the absolute path, so MediaStore indexes the file where it already
                // is.
                contentValues.put(MediaStore.Images.Media.DATA, file.absolutePath)
                requireContext().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // The saved file's own location is what the upload reads.
                return Uri.fromFile(file)
            } catch (e: Exception) {
                Log.e("TAG", "saveToGallery: ", e)
            }
        }
        // This is reached when insert returned null on Q and later, or when the file could not be
        // created before Q. captureSnapshot reports that as a failure.
        return null
    }

    fun captureSnapshot() {
        Toast.makeText(requireContext(), "اسکرین شات گرفته شد", Toast.LENGTH_SHORT).show()
        // Check if the player is ready
        if (exoPlayer.playbackState == Player.STATE_READY) {
            // Capture the current frame from the TextureView
            binding.textureView.surfaceTexture?.setDefaultBufferSize(
                binding.textureView.width,
                binding.textureView.height
            )
            binding.textureView.lockCanvas()
            val bitmap = binding.textureView.getBitmap()!!
            //Save the captured bitmap to device and store it into the uri
            val uri = saveBitmapImage(bitmap)

            if(uri != null) {
                // eventData?.id is null when no event could be read.
                viewModel.uploadImage(uri, eventData?.id, requireContext())
                Toast.makeText(requireContext(), "عکس گرفته شد", Toast.LENGTH_SHORT).show()
            }
            else
                Toast.makeText(requireContext(), "عملیات ناموفق", Toast.LENGTH_SHORT).show()

        } else {
            Toast.makeText(requireContext(), "ویدپویی در حال پخش نیست", Toast.LENGTH_SHORT).show()
        }

    }


    private fun deserializeEventItem(eventDataString: String?): EventsItem? {
        // A null or empty string returns null without any decoding.
        return if (!eventDataString.isNullOrEmpty()) {
            // Base64.decode throws IllegalArgumentException on bad input, and ObjectInputStream
            // throws on a bad stream header. Only ClassNotFoundException is caught, so those
            // errors reach onCreateView.
            val bytes = Base64.decode(eventDataString, Base64.DEFAULT)
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            try {
                // as? gives null when the stored object is of another type.
                objectInputStream.readObject() as? EventsItem
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                null
            } finally {
                // Closing the object stream also closes the byte stream under it.
                objectInputStream.close()
            }
        } else {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // exoPlayer is assigned only in onCreateView, and each view gets its own, so the view's
        // player is released with it. This check avoids an uninitialized lateinit access.
        if (this::exoPlayer.isInitialized) {
            exoPlayer.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // stop leaves the player idle but keeps its media item, so the prepare call in onResume
        // can load it again.
        exoPlayer.stop()
    }

    override fun onResume() {
        super.onResume()
        // onPause leaves the player idle; preparing it again loads the stream back.
        exoPlayer.prepare()
    }

}
