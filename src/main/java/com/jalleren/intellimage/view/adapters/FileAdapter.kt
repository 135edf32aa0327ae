/*
 * Lists MapLabels entries in adapter_file rows, each showing the file's image via Glide and the
 * label's name. A tapped entry is reported to onItemClick.
 */
package com.jalleren.intellimage.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.MapLabels
import com.jalleren.intellimage.data.api.entities.MapLabelsItem
import com.bumptech.glide.Glide

class FileAdapter(
    private val itemList: MapLabels,
    private val onItemClick: (MapLabelsItem) -> Unit
) : RecyclerView.Adapter<FileAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_file, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        // Glide.with on the row view ties the request to that view's lifecycle, and loading into a
        // recycled ImageView replaces any earlier request for it.
        val requestManager = Glide.with(holder.itemView)
        val pic = item!!.file.url
        val baseUrl = "http://media-host.example"
        requestManager
            .load(baseUrl+pic)
            .placeholder(R.drawable.loadingpng)
            .into(holder.itemView.findViewById<ImageView>(R.id.itemImageView))
        holder.itemView.findViewById<TextView>(R.id.labelTitle).text = item.label.name
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }

    }

    /**
     * Counts the list as it was passed in, so it must match what onBindViewHolder indexes.
     */
    override fun getItemCount(): Int = itemList.size
}
