/*
 * Shows the map labels as a list once a user token is available. The fragment asks the view model
 * for the token, requests labels with argument 1 whenever the token LiveData emits, and hands a
 * successful response body to the RecyclerView.
 */
package com.jalleren.intellimage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.data.api.entities.MapLabels
import com.jalleren.intellimage.databinding.FragmentMapFileBinding
import com.jalleren.intellimage.view.adapters.FileAdapter
import com.jalleren.intellimage.viewModels.MapLabellingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class MapFileFragment : Hilt_MapFileFragment() {

    private val viewModel: MapLabellingViewModel by viewModels()
    lateinit var binding: FragmentMapFileBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment's own machinery attaches the returned root
        // to the container.
        binding = FragmentMapFileBinding.inflate(layoutInflater, container, false)

        viewModel.getUserToken()
        // The token value itself is not read. Each emission triggers a new label request,
        // including the latest value LiveData replays when the view is recreated.
        viewModel.token.observe(viewLifecycleOwner) {
            viewModel.getMapLabels(1)
        }

        // Unsuccessful responses are ignored, so the list keeps whatever it showed before.
        viewModel.getMapLabels.observe(viewLifecycleOwner, Observer { response ->
            if (response.isSuccessful) {
                initRecycler(response.body)
            }
        })
        return binding.root
    }


    private fun initRecycler(labels: MapLabels?) {
        // A null or empty body leaves the recycler without a layout manager or adapter.
        if (!labels.isNullOrEmpty()) {
            val fileAdapter = FileAdapter(labels) { clickedItem ->
            }
            binding.eventParticipateRecycler.layoutManager = LinearLayoutManager(requireContext())
            binding.eventParticipateRecycler.adapter = fileAdapter
        }
    }
}
