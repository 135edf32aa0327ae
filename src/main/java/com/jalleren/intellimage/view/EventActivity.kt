/*
 * Passes a tapped event to the tab fragments hosted by a navigation host, and switches screen
 * orientation per tab. The event arrives as a serializable intent extra. It is Java-serialized,
 * Base64-encoded and stored in shared preferences under "eventData" before the layout is inflated.
 * Bottom-navigation taps go through a custom listener that sets orientation first, then navigates
 * the NavController.
 */
package com.jalleren.intellimage.view

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Base64
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.EventsItem
import com.jalleren.intellimage.databinding.ActivityEventBinding
import com.jalleren.intellimage.utills.SharedPreferencesUtil
import com.jalleren.intellimage.viewModels.EventActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@AndroidEntryPoint(AppCompatActivity::class)
class EventActivity : Hilt_EventActivity() {
    private lateinit var binding: ActivityEventBinding
    private lateinit var navController: NavController
    private val viewModel: EventActivityViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: the launching intent must carry an EventsItem under "Event", the key
        // EventListActivity uses; a missing or differently typed extra makes this non-null cast
        // throw.
        val eventData = intent.getSerializableExtra("Event") as EventsItem
        val serialized = serializeEventItem(eventData)
        SharedPreferencesUtil(this).putString("eventData", serialized)
        // The layout starts the tab fragments, which read the stored event.
        binding = ActivityEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()

    }

    private fun initView() {
        navController = findNavController(R.id.event_nav_host_fragment)
        binding.bottomNavigationView.setupWithNavController(navController)
        // This listener replaces the one installed by setupWithNavController, so tabs change only
        // through the explicit navigate calls below. Returning true marks the tapped item as
        // selected; false leaves the current selection unchanged.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_stream -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    navController.navigate(R.id.eventStreamFragment)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.nav_participate -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    resources.configuration.orientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    navController.navigate(R.id.eventParticipateFragment)
                    return@setOnNavigationItemSelectedListener true
                }

                else -> return@setOnNavigationItemSelectedListener false
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the NavController has no destination to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Returns Java object serialization bytes as Base64 text, so a reader must decode with Base64
     * and then deserialize with ObjectInputStream. DEFAULT inserts line breaks, which
     * Base64.decode with DEFAULT accepts.
     */
    private fun serializeEventItem(eventData: EventsItem): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(eventData)
        // Closing flushes the stream's buffered block data; reading the byte array before this
        // could drop the tail of the object.
        objectOutputStream.close()
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }
}
