/*
 * Lists the class index for the signed-in user. The view model first fetches the user token, and
 * every token it delivers triggers a fetch of the index. A successful response fills the list,
 * while a failure shows a toast. Tapping a class opens ClassItemActivity.
 */
package com.jalleren.intellimage.view

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.data.api.entities.ClassesIndex
import com.jalleren.intellimage.databinding.ActivityDataSetsBinding
import com.jalleren.intellimage.view.adapters.ClassesAdapter
import com.jalleren.intellimage.viewModels.DataSetsActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class DataSetsActivity : Hilt_DataSetsActivity() {
    lateinit var binding : ActivityDataSetsBinding
    private val viewModel by viewModels<DataSetsActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDataSetsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.getUserToken()

        // Load the class index once the user token is available
        viewModel.token.observe(this) {
            // Called again for each token the LiveData delivers, including redelivery after the
            // activity is recreated.
            viewModel.getClassesIndex()
        }

        viewModel.getClassesIndex.observe(this) { response ->
            if (response.isSuccessful) {
                initRecyclerView(response.body)
            } else {
                // A null exception or message yields the literal text "null".
                showToast(response.exception?.message.toString())
            }
        }

    }

    private fun initRecyclerView(body: ClassesIndex?) {
        // A null or empty index leaves the list without an adapter, so nothing is shown.
        if (!body.isNullOrEmpty()) {
            val adapter = ClassesAdapter(body) {clickedItem->
                val intent = Intent(this, ClassItemActivity::class.java)
                // ClassItemActivity casts this extra to ClassesIndexItem, so the clicked item must
                // be of that type or that screen throws on start.
                intent.putExtra("item_data", clickedItem)
                startActivity(intent)
            }

            val layoutManager = LinearLayoutManager(this)
            binding.classesIndexRecycler.layoutManager = layoutManager
            binding.classesIndexRecycler.adapter = adapter
        }
    }


    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
