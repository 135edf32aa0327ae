/*
 * Lets the user outline an area on an osmdroid map by long-pressing points, then labels, captures
 * and uploads it. Each long press adds a GeoPoint to polygonPoints and dotLocations, and once
 * three points exist a Polygon overlay is drawn. The finish button opens MapLabelDialog; a
 * positive answer stores labelId, renders the map into a bitmap, saves it to shared storage and
 * hands its Uri to the view model for upload. When an upload whose id starts with "arhmap"
 * succeeds, the response id, labelId and the point coordinates are posted as a map label, and the
 * drawing is reset.
 */
package com.jalleren.intellimage.view

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.FileUploadResponse
import com.jalleren.intellimage.data.api.entities.MapPostCoordinate
import com.jalleren.intellimage.databinding.FragmentMapViewBinding
import com.jalleren.intellimage.utills.DotOverlay
import com.jalleren.intellimage.viewModels.MapLabellingViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline

@AndroidEntryPoint(Fragment::class)
class MapViewFragment : Hilt_MapViewFragment() {
    /**
     * Vertices of the area being drawn, in tap order; onSuccess reads them to build the label
     * coordinates, so they must survive until the upload finishes.
     */
    private val polygonPoints: MutableList<GeoPoint> = mutableListOf()
    /**
     * Same points as polygonPoints, kept as a separate list for the dot overlay.
     */
    private val dotLocations: MutableList<GeoPoint> = mutableListOf()
    /**
     * Polygon overlays added to the map, kept so clearPolygon can remove them by reference.
     */
    private val userDrawnPolygons: MutableList<Polygon> = mutableListOf()
    /**
     * Request code matched in onRequestPermissionsResult to tell this permission request apart
     * from others.
     */
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 11
    private lateinit var dotOverlay: DotOverlay
    private val viewModel: MapLabellingViewModel by viewModels()
    lateinit var binding: FragmentMapViewBinding
    /**
     * Label chosen in the dialog; handlePositive sets it before the snapshot upload starts, and
     * onSuccess reads it. Until then it stays 0.
     */
    var labelId = 0
    lateinit var uploadedFile: FileUploadResponse
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before initView and the click listeners, since all of them reach
        // mapView or buttons through it.
        binding = FragmentMapViewBinding.inflate(layoutInflater, container, false)
        viewModel.getUserToken()
        initView()
        binding.btnFinishPolygon.setOnClickListener {
            onFinishPolygonClick()
        }
        binding.btnDeletePolygon.setOnClickListener {
            clearPolygon()
        }
        // One registration per view, so one upload posts its label once. The observer follows the
        // view's lifecycle.
        RequestObserver(requireContext(), viewLifecycleOwner, object : RequestObserverDelegate {

            // Called repeatedly while an upload runs, so the toast is shown once per progress
            // update.
            override fun onProgress(context: Context, uploadInfo: UploadInfo) {
                showToast("در حال بارگزاری")
            }

            override fun onSuccess(
                context: Context,
                uploadInfo: UploadInfo,
                serverResponse: ServerResponse,
            ) {
                // Only a successful response is parsed. uploadedFile is assigned only here, so its
                // id exists only after an upload succeeds.
                if (serverResponse.isSuccessful) {
                    val data = serverResponse.bodyString
                    val gson = Gson()
                    uploadedFile = gson.fromJson(data, FileUploadResponse::class.java)
                    // Each vertex adds four keys numbered from 1, with x and y fixed to "0". For
                    // three points the object holds x1, y1, lat1, lng1 through x3, y3, lat3, lng3,
                    // twelve properties in total.
                    val coordinates = JsonObject()
                    polygonPoints.forEachIndexed { index, point ->
                        coordinates.addProperty("x${index + 1}", "0")
                        coordinates.addProperty("y${index + 1}", "0")
                        coordinates.addProperty("lat${index + 1}", point.latitude.toString())
                        coordinates.addProperty("lng${index + 1}", point.longitude.toString())

                    }
                    viewModel.postMapLabel(
                        MapPostCoordinate(
                            coordinates,
                            uploadedFile.id,
                            labelId
                        )
                    )
                    // Both lists are emptied so the next drawing starts fresh; redrawPolygon then
                    // removes the old polygon because fewer than three points remain.
                    polygonPoints.clear()
                    dotLocations.clear()
                    redrawPolygon()
                }

            }

            override fun onError(
                context: Context,
                uploadInfo: UploadInfo,
                exception: Throwable,
            ) {
            }

            override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
            }

            override fun onCompletedWhileNotObserving() {
            }
        }, {
            // Filter deciding which uploads reach the delegate: only those whose id begins with
            // "arhmap".
            it.uploadId.startsWith("arhmap")

        })
        return binding.root
    }

    private fun clearPolygon() {
        // Overlays are removed by the references recorded in userDrawnPolygons before that list is
        // emptied; clearing first would lose them.
        userDrawnPolygons.forEach { binding.mapView.overlays.remove(it) }
        userDrawnPolygons.clear()
        polygonPoints.clear()
        dotLocations.clear()
        redrawPolygon() // Clear the current polygon
        binding.mapView.invalidate()
    }

    private fun initView() {
        requestPermissions()
        initMap()
        initDotOverlay()
    }

    private fun initMap() {

        // Work is launched off the main thread, but every step runs in the nested Main launch
        // because osmdroid views must be touched on the UI thread.
        GlobalScope.launch(Dispatchers.IO) {
            // Switch to the main thread for UI updates
            launch(Dispatchers.Main) {
                binding.mapView.setTileSource(TileSourceFactory.MAPNIK)
                binding.mapView.setBuiltInZoomControls(true)
                binding.mapView.controller.setZoom(10.0)
                // Loads osmdroid's configuration from the app's default shared preferences.
                Configuration.getInstance().load(
                    requireContext(),
                    PreferenceManager.getDefaultSharedPreferences(requireContext())
                )
                // Fixed starting centre, shown at zoom level 10.
                val startPoint = GeoPoint(35.7219, 51.3347)
                binding.mapView.controller.setCenter(startPoint)
                val mapEventsOverlay = MapEventsOverlay(object : MapEventsReceiver {
                    // Returning false leaves single taps unhandled, so they pass on to other
                    // overlays.
                    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
                        return false
                    }

                    // Returning true consumes the long press after its point is added to the
                    // drawing; a null point is ignored.
                    override fun longPressHelper(p: GeoPoint?): Boolean {
                        p?.let { drawPolygonFromLongPress(it) }
                        return true

                    }
                })
                // Inserted at index 0, ahead of the dot and polygon overlays in the list. Being
                // neither Polygon nor Polyline, it is never removed by redrawPolygon.
                binding.mapView.overlays.add(0, mapEventsOverlay)
            }
        }
    }

    private fun initDotOverlay() {
        // The overlay is built on the same dotLocations list that addDot and clearPolygon change.
        dotOverlay = DotOverlay(dotLocations)
        binding.mapView.overlays.add(dotOverlay)
    }

    private fun addPointToPolygon(point: GeoPoint) {
        polygonPoints.add(point)
        redrawPolygon() // Create or update the current Polygon
    }

    private fun addDot(point: GeoPoint) {
        dotLocations.add(point)
        dotOverlay.setDotLocations(dotLocations) // Update dot overlay locations
        binding.mapView.invalidate()
    }

    private fun redrawPolygon() {
        // Every Polygon and Polyline overlay is removed, not only the current one, so a redraw
        // leaves at most the single polygon added below.
        binding.mapView.overlays.removeIf { it is Polygon || it is Polyline }

        // A polygon needs three vertices; with zero to two points nothing is drawn, though the
        // dots still show.
        if (polygonPoints.size >= 3) {
            val polygon = Polygon().apply {
                // Set the points and title of the Polygon
                this.points = polygonPoints
                this.title = "Polygon Label"
            }
            userDrawnPolygons.add(polygon)
            binding.mapView.overlays.add(polygon)
        }

        binding.mapView.invalidate()
    }

    private fun requestPermissions() {
        // If the permission is already granted, initMap runs at once; otherwise it runs from
        // onRequestPermissionsResult after the user grants it.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_EXTERNAL_STORAGE_REQUEST_CODE
            )
        } else {
            initMap()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            WRITE_EXTERNAL_STORAGE_REQUEST_CODE -> {
                // An empty result array means the request was interrupted, so it is treated like a
                // denial and the map is not initialised here.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initMap()
                }
            }
        }
    }

    private fun onFinishPolygonClick() {
        // The same three-point minimum as redrawPolygon; the label dialog only opens for a closed
        // area.
        if (polygonPoints.size >= 3)
            openDialog()
        else {
            showToast("باید یک محوطه را انتخاب کنید")
        }
    }

    internal fun drawPolygonFromLongPress(point: GeoPoint) {
        addPointToPolygon(point)
        addDot(point)
        // Runs after addPointToPolygon has already redrawn, and adds a further Polygon built on
        // the same point list.
        if (polygonPoints.size >= 3) {
            val polygon = Polygon().apply {
                // Set the points and title of the Polygon
                this.points = polygonPoints
                this.title = "User Drawn Polygon"
            }
            userDrawnPolygons.add(polygon) // Add the new Polygon to the list
            binding.mapView.overlays.add(polygon)
            binding.mapView.invalidate()

        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Writes the bitmap as a PNG into the shared Pictures area and returns a Uri for it, or null
     * when nothing could be created. Android Q and later go through MediaStore; older versions
     * write a file directly.
     */
    private fun saveBitmapImage(bitmap: Bitmap): Uri? {
        // One millisecond value is used as the date fields and, before Q, as the file name: a
        // timestamp of 1234 gives 1234.png.
        val timestamp = System.currentTimeMillis()

        //Tell the media scanner about the new file so that it is immediately available to the user.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp)
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                "Pictures/" + getString(R.string.app_name)
            )
            // IS_PENDING hides the entry from other apps while bytes are written; it is cleared
            // below once the stream is closed.
            values.put(MediaStore.Images.Media.IS_PENDING, true)
            val uri = context!!.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            if (uri != null) {
                try {
                    val outputStream: OutputStream? = context!!.contentResolver.openOutputStream(uri)
                    if (outputStream != null) {
                        try {
                            // PNG is lossless, so the quality value 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                            outputStream.close()
                        } catch (e: Exception) {
                            Log.e("TAG", "saveToGallery: ", e)
                        }
                    }
                    values.put(MediaStore.Images.Media.IS_PENDING, false)
                    context!!.contentResolver.update(uri, values, null, null)
                    Toast.makeText(requireContext(), "گرفته شد",Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Log.e("TAG", "saveToGallery: ", e)
                }
            }
            // The Uri is returned whenever the MediaStore insert produced one, even if writing the
            // bitmap threw inside the try.
            return uri
        } else {
            val directory = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/" + getString(R.string.app_name)
            )
            // mkdirs creates any missing parent folders; its result is not checked, so a failure
            // surfaces as an exception from FileOutputStream below.
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val fileName = "${timestamp}.png"
            val file = File(directory, fileName)
            try {
                val outputStream: OutputStream = FileOutputStream(file)
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The DATA column gives the absolute path of the file already written, so the
                // media store indexes that file instead of allocating a new one.
                values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                context!!.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                Toast.makeText(requireContext(), "گرفته شد",Toast.LENGTH_SHORT).show()
                // The saved file's own location is what the upload reads.
                return Uri.fromFile(file)
            } catch (e: Exception) {
                Log.e("TAG", "saveToGallery: ", e)
            }

            // The file could not be created, so there is nothing to upload.
            return null
        }
    }

    /**
     * The view must already be laid out: createBitmap throws IllegalArgumentException when the
     * width or height is 0.
     */
    fun captureSnapshot() {
        // Create a bitmap of the current map view state
        val myBitmap =
            Bitmap.createBitmap(
                binding.mapView.width,
                binding.mapView.height,
                Bitmap.Config.ARGB_8888
            )

        val c = Canvas(myBitmap)
        // Draws the map with all its current overlays, so the dots and polygon appear in the
        // image.
        binding.mapView.draw(c)

        // Save the image and get its URI
        val imageUri = saveBitmapImage(myBitmap)

        // Check if the image was successfully saved and got a valid URI
        if (imageUri != null) {
            // The view model starts the upload; its result comes back through the RequestObserver
            // registered in onCreateView, not as a return value here.
            viewModel.uploadImage(imageUri, requireContext())
        } else {
            Toast.makeText(requireContext(), "Failed to save image", Toast.LENGTH_SHORT).show()
        }
    }

    fun openDialog() {
        // The dialog receives this fragment's view model, and its listener sends the positive
        // result to handlePositive.
        val newFragment =
            MapLabelDialog(viewModel).apply {
                setListener(object :
                    MapLabelDialog.GetSelectedTag {
                    override fun onDialogPositiveClick(result: Pair<String, Int?>) {
                        handlePositive(result)
                    }

                    override fun onDialogNegativeClick(dialog: DialogFragment) {
                        showToast("ولش کردم")
                    }

                })

            }
        // Shown through childFragmentManager, so the dialog is tied to this fragment rather than
        // to the activity.
        newFragment.show(childFragmentManager, "mapDialog")
    }

    fun handlePositive(result: Pair<String, Int?>) {
        // The second element is the chosen label id. A null there throws NullPointerException
        // before any snapshot is taken.
        labelId = result.second!!
        // labelId is set first because the upload's onSuccess reads it when building the
        // MapPostCoordinate.
        captureSnapshot()
    }

}
