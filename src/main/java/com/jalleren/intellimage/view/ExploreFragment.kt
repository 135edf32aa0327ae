/*
 * Shows two-slot previews of events and scans and links each preview to a detail or full-list
 * screen. onCreateView requests the user token, and once a token arrives the view model fetches
 * both lists. Successful, non-empty responses go to handleEventResponse and handleScanResponse,
 * which fill the lateinit slot fields and load slot images with Glide. The click listeners read
 * those same fields and skip any slot that has not been filled yet.
 */
package com.jalleren.intellimage.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jalleren.intellimage.data.api.entities.EventsItem
import com.jalleren.intellimage.data.api.entities.ScanListItem
import com.jalleren.intellimage.data.api.entities.ScanListTitles
import com.jalleren.intellimage.data.api.entities.Events
import com.jalleren.intellimage.databinding.FragmentExploreBinding
import com.jalleren.intellimage.viewModels.MainActivityViewModel
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ExploreFragment : Hilt_ExploreFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so it is not shared with the hosting
     * activity's instance.
     */
    private val viewModel: MainActivityViewModel by viewModels()
    /**
     * Reassigned on each onCreateView; the response handlers draw into whichever binding is
     * current.
     */
    lateinit var binding: FragmentExploreBinding
    /**
     * These four slot fields are written only by the response handlers and read only by the click
     * listeners, so any of them may stay uninitialized for the life of the fragment.
     */
    lateinit var event1: EventsItem
    lateinit var event2: EventsItem
    lateinit var pouyesh1: ScanListItem
    lateinit var pouyesh2: ScanListItem
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentExploreBinding.inflate(inflater, container, false)
        // Nothing is fetched here directly; the list requests wait for the token observer below.
        viewModel.getUserToken()
        // Both lists are re-requested every time the token emits, so each new token value triggers
        // a fresh events and scans fetch. The observers live as long as this view, so a recreated
        // view doesn't add to those of the last one.
        viewModel.token.observe(viewLifecycleOwner) {
            viewModel.getEvents()
            viewModel.getScans()
        }
        // Unsuccessful responses are ignored without any feedback, so the slots keep their layout
        // defaults.
        viewModel.getEventsList.observe(viewLifecycleOwner) { response ->
            if (response.isSuccessful) {
                if (response.body != null)
                    // A null or empty body is skipped, leaving event1 and event2 unassigned and
                    // the event slots unchanged.
                    if (response.body!!.isNotEmpty()) {
                        handleEventResponse(response.body!!)
                    }
            }

        }
        viewModel.getScanLists.observe(viewLifecycleOwner) { response ->
            if (response.isSuccessful) {
                if (response.body != null)
                    if (response.body!!.isNotEmpty()) {
                        handleScanResponse(response.body!!)
                    }
            }
        }
        binding.firstPouyeshIV.setOnClickListener {
            // A slot whose item hasn't come (the list is loading, empty or failed) opens nothing.
            if (!this::pouyesh1.isInitialized) return@setOnClickListener
            val intent = Intent(requireContext(),PouyeshActivity::class.java)
            intent.putExtra("pouyesh",pouyesh1.id)
            startActivity(intent)
        }
        binding.secondPouyeshIV.setOnClickListener {
            if (!this::pouyesh2.isInitialized) return@setOnClickListener
            val intent = Intent(requireContext(),PouyeshActivity::class.java)
            intent.putExtra("pouyesh",pouyesh2.id)
            startActivity(intent)

        }
        binding.firstEventIV.setOnClickListener {
            if (!this::event1.isInitialized) return@setOnClickListener
            val intent = Intent(requireContext(),EventActivity::class.java)
            // EventActivity receives the whole item, while PouyeshActivity only gets
            // an id.
            intent.putExtra("Event", event1)
            startActivity(intent)

        }
        binding.secondEventIV.setOnClickListener {
            if (!this::event2.isInitialized) return@setOnClickListener
            val intent = Intent(requireContext(),EventActivity::class.java)
            intent.putExtra("Event", event2)
            startActivity(intent)

        }
        // Show-all buttons open their list screens without passing any data, so those screens load
        // their own lists.
        binding.eventShowAll.setOnClickListener {
            val intent = Intent(requireContext(), EventListActivity::class.java)
            startActivity(intent)
        }
        binding.pouyeshShowAll.setOnClickListener {
            val intent = Intent(requireContext(), PouyeshListActivity::class.java)
            startActivity(intent)
        }
        return binding.root
    }

    /**
     * The first two scans fill the two slots. For example, with one scan, pouyesh1 is set and the
     * second slot is hidden; pouyesh2 stays uninitialized, so its listener returns early. A list
     * of size 0 matches no branch and changes nothing.
     */
    private fun handleScanResponse(scans: ScanListTitles) {
        if (scans.size >= 2) {
            pouyesh1 = scans[0]
            pouyesh2 = scans[1]
            // The image URL is the fixed host with the item's image string appended unchanged.
            Glide.with(this).load("http://photo-app.example" + scans[0].image)
                .into(binding.firstPouyeshIV)
            Glide.with(this).load("http://photo-app.example" + scans[1].image)
                .into(binding.secondPouyeshIV)
        } else if (scans.size == 1) {
            pouyesh1 = scans[0]
            Glide.with(this).load("http://photo-app.example" + scans[0].image)
                .into(binding.firstPouyeshIV)
            // With one scan the second slot and its layout are hidden.
            binding.secondPouyeshIV.visibility = View.GONE
            binding.secondPouyeshLayout.visibility = View.GONE

        }
        // Show-all is enabled only when there are more items than the two slots can show. With 3
        // scans it is enabled; with 2 it is not. Nothing here disables it again.
        if (scans.size > 2) {
            binding.pouyeshShowAll.isEnabled = true
        }
    }

    /**
     * Same slot rules as handleScanResponse, applied to events.
     */
    private fun handleEventResponse(events: Events) {
        if (events.size >= 2) {
            event1 = events[0]
            event2 = events[1]
            Glide.with(this).load("http://photo-app.example" + events[0].image)
                .into(binding.firstEventIV)
            Glide.with(this).load("http://photo-app.example" + events[1].image)
                .into(binding.secondEventIV)
        }

        else if(events.size == 1){
            event1 = events[0]
            Glide.with(this).load("http://photo-app.example" + events[0].image)
                .into(binding.firstEventIV)
            binding.secondEventIV.visibility = View.GONE
        }
        // With exactly 2 events, both slots cover the whole list, so show-all keeps its layout
        // state.
        if (events.size > 2) {
            binding.eventShowAll.isEnabled = true
        }
    }
}
