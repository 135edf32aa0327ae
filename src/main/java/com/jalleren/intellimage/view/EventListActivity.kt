/*
 * Lists events and opens the chosen one. The user token is requested first, and each token
 * emission triggers an events fetch. A successful response fills a RecyclerView; a failed one
 * shows a toast with the exception message. Tapping a row starts EventActivity with the item as
 * the "Event" extra.
 */
package com.jalleren.intellimage.view

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.data.api.entities.Events
import com.jalleren.intellimage.databinding.ActivityEventListBinding
import com.jalleren.intellimage.view.adapters.EventListAdapter
import com.jalleren.intellimage.viewModels.EventListActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class EventListActivity : Hilt_EventListActivity() {
    lateinit var binding: ActivityEventListBinding
    private val viewModel: EventListActivityViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.getUserToken()
        // The fetch waits for the token LiveData, since getEvents is started only from here; each
        // new token value triggers another fetch.
        viewModel.token.observe(this){
            viewModel.getEvents()
        }
        viewModel.getEventsList.observe(this) { response ->
            if (response.isSuccessful) {
                initView(response.body)
            } else {
                // The exception or its message may be null, in which case the toast shows "null"
                // before the fixed text.
                showToast("  ${response.exception?.message}نتونستم اطلاعات رو بگیرم")
            }
        }

    }
    private fun initView(eventsFiles: Events?){
        // A null or empty list leaves the recycler without an adapter, and no message is shown.
        if (!eventsFiles.isNullOrEmpty()){
            val adapter = EventListAdapter(eventsFiles){ clickedItem ->
                val intent = Intent(this, EventActivity::class.java)
                // The key must match the one EventActivity reads with getSerializableExtra.
                intent.putExtra("Event", clickedItem)
                startActivity(intent)
            }
            binding.eventListRecycler.layoutManager = LinearLayoutManager(this)
            binding.eventListRecycler.adapter = adapter
        }
    }
    private fun showToast(message: String) { Toast.makeText(this,
        message, Toast.LENGTH_SHORT).show() }
}
