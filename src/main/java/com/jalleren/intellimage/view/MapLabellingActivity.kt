/*
 * Hosts a layout inflated through view binding, with a bottom navigation bar that moves between
 * two destinations of a nav host fragment. onCreate must set the content view before initView
 * runs, since initView looks the nav host up by id in that layout. The NavController found there
 * is shared by the item listener and by up navigation.
 */
package com.jalleren.intellimage.view

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.jalleren.intellimage.R
import com.jalleren.intellimage.databinding.ActivityMapLabellingBinding
import com.jalleren.intellimage.viewModels.MapLabellingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class MapLabellingActivity : Hilt_MapLabellingActivity() {

    private lateinit var binding: ActivityMapLabellingBinding
    private val viewModel: MapLabellingViewModel by viewModels()
    /**
     * Set only in initView, so onSupportNavigateUp relies on onCreate having run first.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapLabellingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun initView() {
        //Initialize navController from nav host fragment
        navController = this.findNavController(R.id.map_nav_host_fragment)
        //setup navController
        binding.bottomNavigationView.setupWithNavController(navController)

        //Handle navigation item selected
        binding.bottomNavigationView.setOnNavigationItemSelectedListener {
            // Returning true shows the tapped item as selected; any other id returns false and the
            // selection stays.
            when (it.itemId){
                R.id.nav_map_files -> {
                    navController.navigate(R.id.mapFileFragment)
                    true
                }
                R.id.nav_map_labelling -> {
                    navController.navigate(R.id.mapViewFragment)
                    true
                }
                else -> false
            }
        }
    }
    override fun onSupportNavigateUp(): Boolean {
        // The activity's default up handling runs only when the nav controller has nothing to
        // navigate up to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
