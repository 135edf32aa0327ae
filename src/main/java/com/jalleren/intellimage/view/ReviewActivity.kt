/*
 * Displays one image described by a serialized item from the launching intent, outlines its
 * region, and lists that image's labels for a class so each can be reviewed. The view model first
 * loads the user token. Once the token is observed, a label request for the item's file and class
 * is sent. Each label response fills the list and outlines every label's region on the image. Any
 * failure during this setup is only printed.
 */
package com.jalleren.intellimage.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.ClassFileLabels
import com.jalleren.intellimage.data.api.entities.ClassesFilesItem
import com.jalleren.intellimage.databinding.ActivityReviewBinding
import com.jalleren.intellimage.view.adapters.ReviewAdapter
import com.jalleren.intellimage.viewModels.ReviewActivityViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ReviewActivity : Hilt_ReviewActivity() {
    private val viewModel by viewModels<ReviewActivityViewModel>()

    lateinit var binding: ActivityReviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            val info = intent.getSerializableExtra("item_data") as ClassesFilesItem
            // Falls back to class id 7 when the intent has no "class_id" extra.
            val classId = intent.getIntExtra("class_id", 7)
            viewModel.getUserToken()

            Glide.with(this)
                .load("http://photo-tags.example" + info.file.url)
                .placeholder(R.drawable.loadingpng)
                .override(Target.SIZE_ORIGINAL)
                .into(binding.imageView)

            // Labels are requested only after a token value arrives, and each new token value
            // sends the request again.
            viewModel.token.observe(this) {
                viewModel.imageLabels(info.file_id, classId)
            }

            // Each emission builds a new adapter and adds one rectangle per returned label on top
            // of the item's own rectangle.
            viewModel.getImageLabels.observe(this) { data ->
                initView(data.body)
                data.body?.let {
                    it.forEach { item ->
                        binding.imageView.addRect(item.coordinate)
                    }
                }
            }

            val coordinate = info.coordinate
            binding.imageView.addRect(coordinate)
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    private fun initView(data: ClassFileLabels?) {
        // A null or empty label list sets no adapter, so the list stays blank.
        data?.takeIf { it.isNotEmpty() }?.let {
            // The first callback posts a review value of 1 and the second posts 0, each for the
            // clicked label's id.
            val adapter = ReviewAdapter(it, { item ->
                viewModel.postReview(item.id, 1)
            }, { item ->
                viewModel.postReview(item.id, 0)
            })
            binding.itemRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.itemRecyclerView.adapter = adapter
        }
    }
}
