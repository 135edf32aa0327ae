/*
 * Shows the files belonging to one class. The class item arrives as an intent extra, and the view
 * model is asked for the user token. Each token it delivers triggers a request for that class's
 * files, whose response either fills the list or shows a toast. Tapping a file opens
 * ReviewActivity with the file and the class id.
 */
package com.jalleren.intellimage.view

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.data.api.entities.ClassesFiles
import com.jalleren.intellimage.data.api.entities.ClassesIndexItem
import com.jalleren.intellimage.databinding.ActivityClassItemsBinding
import com.jalleren.intellimage.view.adapters.ClassesFileAdapter
import com.jalleren.intellimage.viewModels.ClassItemActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ClassItemActivity : Hilt_ClassItemActivity() {
    lateinit var binding : ActivityClassItemsBinding
    private val viewModel by viewModels<ClassItemActivityViewModel>()

    /**
     * Set only in onCreate from the "item_data" extra; because it is lateinit, reading it before
     * that throws.
     */
    lateinit var classItem: ClassesIndexItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityClassItemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read before any observer is registered because the token observer uses classItem.id. A
        // missing extra, or one of another type, makes this cast throw.
        classItem = intent.getSerializableExtra("item_data") as ClassesIndexItem

        viewModel.getUserToken()
        // Load the class files once the user token is available
        viewModel.token.observe(this) {
            // Runs for every token value the LiveData delivers, so a new token, or redelivery to a
            // fresh observer after the activity is recreated, issues the request again.
            viewModel.getClassesItem(classItem.id)
        }


        viewModel.getClassesItem.observe(this) { response ->
            if (response.isSuccessful) {
                initRecyclerView(response.body)
            } else {
                // If either the exception or its message is null, the toast shows the text "null".
                showToast(response.exception?.message.toString())
            }
        }


    }

    private fun initRecyclerView(body: ClassesFiles?) {
        // A null or empty body attaches no adapter, so the list stays blank and no message is
        // shown.
        if(!body.isNullOrEmpty()) {
            val adapter = ClassesFileAdapter(body) {clickedItem ->
                val intent = Intent(this, ReviewActivity::class.java)
                intent.putExtra("item_data", clickedItem)
                intent.putExtra("class_id", classItem.id)
                startActivity(intent)
            }

            val layoutManager = LinearLayoutManager(this)
            binding.ClassItemRecyclerView.layoutManager = layoutManager
            binding.ClassItemRecyclerView.adapter = adapter
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

}
