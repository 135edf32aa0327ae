/*
 * Shows the image of every ClassesFilesItem whose status is not 1 in adapter_pouyesh rows. The two
 * extra icons are hidden, and a tap reports the item to onItemClick.
 */
package com.jalleren.intellimage.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.ClassesFiles
import com.jalleren.intellimage.data.api.entities.ClassesFilesItem
import com.bumptech.glide.Glide

class ClassesFileAdapter(
    itemList: ClassesFiles,
    private val onItemClick: (ClassesFilesItem) -> Unit
) : RecyclerView.Adapter<ClassesFileAdapter.ItemViewHolder>() {

    /**
     * Filtered once at construction into a new list, and positions and counts use that list, so
     * later changes to the passed list are not seen. With statuses [0, 1, 2] it holds two items,
     * and position 1 maps to the third source item.
     */
    private val filteredItemList = itemList.filter { it.status != 1 }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_pouyesh, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val baseUrl = "http://media-host.example"
        val item = filteredItemList[position]
        val pic = item.file.url
        Glide.with(holder.itemView)
            .load(baseUrl + pic)
            .placeholder(R.drawable.loadingpng)
            .into(holder.itemView.findViewById<ImageView>(R.id.itemImageView))
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
        // Hidden on every bind because recycled rows reuse views from the shared layout.
        holder.itemView.findViewById<ImageView>(R.id.imageView4).apply {
            visibility = View.GONE

        }
        holder.itemView.findViewById<ImageView>(R.id.imageView3).apply {
            visibility = View.GONE

        }
    }

    override fun getItemCount(): Int = filteredItemList.size
}
