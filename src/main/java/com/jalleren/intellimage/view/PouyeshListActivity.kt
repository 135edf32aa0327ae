/*
 * Shows a list of scan titles loaded through the view model and opens a detail screen when one is
 * tapped. onCreate asks for the user token, each token emission triggers getScans, and the
 * getScanLists result goes either to initView, which fills the recycler, or to an error toast. A
 * tapped item's id travels to PouyeshActivity as the "pouyesh" extra.
 */
package com.jalleren.intellimage.view

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.data.api.entities.ScanListTitles
import com.jalleren.intellimage.databinding.ActivityPouyeshListBinding
import com.jalleren.intellimage.view.adapters.PouyeshListAdapter
import com.jalleren.intellimage.viewModels.PouyeshListActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class PouyeshListActivity : Hilt_PouyeshListActivity(){
    lateinit var binding: ActivityPouyeshListBinding
    private val viewModel by viewModels<PouyeshListActivityViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPouyeshListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.getUserToken()
        // Once the token is available, load the scan list
        viewModel.token.observe(this){
            // This runs on every token emission, so a later token value reloads the list.
            viewModel.getScans()
        }
        viewModel.getScanLists.observe(this,{response->
            if (response.isSuccessful){
                initView(response.body)
            }
            else{
                // If the exception or its message is null, the template inserts the text "null"
                // before the fixed message.
                showToast("  ${response.exception?.message}"+"نتونستم اطلاعات رو بگیرم"
                )
            }

        })



    }

    private fun initView(pouyeshFiles: ScanListTitles?) {
        // A null or empty result leaves the recycler without an adapter and shows no message.
        if (!pouyeshFiles.isNullOrEmpty()){
           val adapter = PouyeshListAdapter(pouyeshFiles){clickedItem->
                val intent = Intent(this@PouyeshListActivity,PouyeshActivity::class.java)
                intent.putExtra("pouyesh",clickedItem.id)
                startActivity(intent)
            }
            // Each successful response replaces both the layout manager and the adapter.
            binding.pouyeshListRecycler.layoutManager = LinearLayoutManager(this)
            binding.pouyeshListRecycler.adapter = adapter
        }

    }

    private fun showToast(message: String){
        Toast.makeText(
            this@PouyeshListActivity,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }


}
