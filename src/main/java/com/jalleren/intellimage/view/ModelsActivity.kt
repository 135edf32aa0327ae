/*
 * Inflates its layout through view binding and shows it as the content view, with nothing else
 * wired in onCreate.
 */
package com.jalleren.intellimage.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalleren.intellimage.databinding.ActivityModelsBinding
import com.jalleren.intellimage.viewModels.ModelsActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ModelsActivity : Hilt_ModelsActivity() {

    /**
     * The viewModels delegate is lazy, and nothing here reads it, so no view model instance is
     * created.
     */
    private val viewModel : ModelsActivityViewModel by viewModels()
    lateinit var binding : ActivityModelsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModelsBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }
}
