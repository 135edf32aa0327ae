/*
 * Screen for editing a file's description and map location, identified by the "file_id" intent
 * extra. The view model first loads the user token, and each token emission requests the file's
 * info. That response fills the description field, sets the ownership flag and the saved location,
 * and then builds the map. A long press on the map moves a single marker and records its point.
 * Finish sends the description and that point as an update only when the file is owned, and a
 * successful update closes the screen.
 */
package com.jalleren.intellimage.view

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalleren.intellimage.databinding.ActivityAddDescriptionBinding
import com.jalleren.intellimage.viewModels.AddDescriptionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

@Suppress("DEPRECATION")
@AndroidEntryPoint(AppCompatActivity::class)

class AddDescriptionActivity : Hilt_AddDescriptionActivity() {
    val viewModel: AddDescriptionViewModel by viewModels()

    lateinit var binding: ActivityAddDescriptionBinding
    /**
     * Saved location parsed from the file info; it is used only to place the starting marker.
     */
    var location: GeoPoint? = null
    /**
     * Point chosen by long press; it stays null until the user long-presses the map.
     */
    var markerLocation: GeoPoint? = null
    /**
     * Ownership flag from the file info; it stays 0 until a successful response, so Finish refuses
     * the edit until then.
     */
    var fileOwn = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives id 0.
        val fileId = intent.getIntExtra("file_id", 0)
        viewModel.apply {

            getUserToken()
            // Each token emission triggers a new file-info request.
            token.observe(this@AddDescriptionActivity) {
                postFileInfo(fileId)
            }
            postFileInfo.observe(this@AddDescriptionActivity) { response ->
                if (response.isSuccessful) {
                    fileOwn = response.body!!.own
                    if (response.body.description != "") {
                        binding.descriptionEditText.setText(response.body.description.toString())
                    }
                    if (response.body.location != "") {
                        // The string must be "latitude, longitude", otherwise parsing throws.
                        location = convertStringToGeoPoint(response.body.location!!)
                    }
                }
                // The map is built even after a failed response, then centered on the default
                // point.
                initMap()
            }


            binding.FinishButton.setOnClickListener {
                if (fileOwn == 1) {
                    // Only a long-pressed point is sent. The loaded location is not, so without a
                    // long press the location argument is null.
                    if (markerLocation != null) {
                        // For example, a point at 35.7 and 51.3 is sent as "35.7, 51.3", the same
                        // format convertStringToGeoPoint reads.
                        postFileUpdate(
                            fileId,
                            binding.descriptionEditText.text.toString(),
                            "${markerLocation?.latitude}, ${markerLocation?.longitude}"
                        )
                    } else {
                        postFileUpdate(
                            fileId, binding.descriptionEditText.text.toString(), null
                        )
                    }
                }
                else{
                    // Non-owners get a toast and the screen closes without any update request.
                    Toast.makeText(this@AddDescriptionActivity,"نمیتوانید برای فایل های دیگران ثبت کنید",Toast.LENGTH_SHORT
                    ).show()
                    finish()

                }
            }
            postFileUpdate.observe(this@AddDescriptionActivity) { response ->
                if (response.isSuccessful) {
                    Toast.makeText(this@AddDescriptionActivity, "ثبت شد", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    // A failure is shown and the screen stays open with the user's edits.
                    Toast.makeText(this@AddDescriptionActivity, "عملیات ناموفق", Toast.LENGTH_SHORT).show()
                }

            }

        }
    }

    // Parses a "latitude, longitude" string; only the first two parts are used.
    fun convertStringToGeoPoint(locationString: String): GeoPoint {
        val parts = locationString.split(",")
        val latitude = parts[0].toDouble()
        val longitude = parts[1].toDouble()

        return GeoPoint(latitude, longitude)
    }
    private fun initMap() {
        GlobalScope.launch(Dispatchers.IO) {
            // The map is set up in a Main-dispatcher coroutine because it touches views.
            launch(Dispatchers.Main) {
                val mapview = binding.mapViewDes
                mapview.apply {
                    setTileSource(TileSourceFactory.MAPNIK)
                    setBuiltInZoomControls(true)
                    controller.setZoom(14.0)
                    // Loads osmdroid's configuration from the app's default shared preferences.
                    Configuration.getInstance()
                        .load(
                            this@AddDescriptionActivity,
                            PreferenceManager.getDefaultSharedPreferences(this@AddDescriptionActivity)
                        )
                }
                if (location != null) {
                    mapview.controller.setCenter(location)
                    val marker = Marker(binding.mapViewDes)
                    marker.position = location
                    marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    mapview.overlays.add(marker)
                } else {
                    // With no saved location there is no marker, only this fixed center.
                    val defaultLocation = GeoPoint(35.7219, 51.3347)
                    mapview.controller.setCenter(defaultLocation)
                }
                val mReceive: MapEventsReceiver = object : MapEventsReceiver {
                    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
                        // Returning false leaves single taps unhandled.
                        return false
                    }

                    override fun longPressHelper(p: GeoPoint?): Boolean {

                        if (p != null) {
                            // Clears every Marker, including the initial one, so at most one
                            // marker remains.
                            binding.mapViewDes.overlays.removeAll { it is Marker }
                            val marker = Marker(binding.mapViewDes)
                            marker.position = p
                            marker.setAnchor(
                                Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM
                            )
                            mapview.overlays.add(marker)
                            mapview.invalidate()
                            // This point is what Finish sends as the location.
                            markerLocation = p
                        }
                        return true
                    }
                }
                val overlayEvents = MapEventsOverlay(mReceive)
                // Inserted at index 0, before the markers that are appended later.
                mapview.overlays.add(0, overlayEvents)

            }
        }
    }
}
