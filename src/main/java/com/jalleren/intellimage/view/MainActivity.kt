/*
 * Hosts the app's navigation graph and a bottom navigation bar. It first binds the bar to the nav
 * controller and then replaces the bar's selection handling with explicit navigation to three
 * destinations. Up navigation is handed to the controller.
 */
package com.jalleren.intellimage.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.jalleren.intellimage.R
import com.jalleren.intellimage.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        navController = findNavController(R.id.main_nav_host_fragment)
        binding.bottomNavigationView.setupWithNavController(navController)
        // Replaces the listener that setupWithNavController installed, so each item calls navigate
        // with a fixed destination id rather than relying on matching ids. Returning false for any
        // other item leaves it unselected.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_explore -> {
                    navController.navigate(R.id.exploreFragment)
                    true
                }
                R.id.nav_profile -> {
                    navController.navigate(R.id.profileFragment)
                    true
                }
                R.id.nav_tools -> {
                    navController.navigate(R.id.toolsFragment)
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the activity's default when the controller has no destination to go up to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
