/*
 * Shows the tools screen: it inflates its view binding and wires up four tappable layouts. Three
 * of them open a separate activity, and the fourth only shows a long toast with a fixed message.
 */
package com.jalleren.intellimage.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jalleren.intellimage.databinding.FragmentToolsBinding
import com.jalleren.intellimage.viewModels.MainActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ToolsFragment : Hilt_ToolsFragment() {

    /**
     * Assigned in onCreateView, so reading it before that throws because it is lateinit.
     */
    lateinit var binding: FragmentToolsBinding

    private val viewModel: MainActivityViewModel by viewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        binding = FragmentToolsBinding.inflate(layoutInflater, container, false)
        binding.dataSetsLayout.setOnClickListener {
        startActivity(Intent(this.requireContext(), DataSetsActivity::class.java))
        }
        binding.imageLabellingLayout.setOnClickListener {
            startActivity(Intent(this.requireContext(), MyFilesActivity::class.java))
        }
        binding.mapLabellingLayout.setOnClickListener {
            startActivity(Intent(this.requireContext(), MapLabellingActivity::class.java))
        }
        // Opens nothing; each tap just shows the same fixed toast again.
        binding.modelsLayout.setOnClickListener {
            Toast.makeText(
                requireActivity(),
                "متاسفانه برای شما فعال نیست",
                Toast.LENGTH_LONG
            ).show()
        }
        return binding.root
    }

}
