/*
 * Binds an Events list to adapter_pouyesh rows, loading each item's url through Glide with the two
 * extra icons hidden. A tapped item is passed to onItemClick.
 */
package com.jalleren.intellimage.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.Events
import com.jalleren.intellimage.data.api.entities.EventsItem
import com.bumptech.glide.Glide

class EventListAdapter(
    private val itemList: Events,
    private val onItemClick: (EventsItem) -> Unit
) : RecyclerView.Adapter<EventListAdapter.ItemViewHolder>() {
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_pouyesh, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val baseUrl = "http://media-host.example"
        val item = itemList[position]
        // The same layout also serves ClassesFileAdapter; these icons are set to GONE on each bind
        // so no recycled row shows them.
        holder.itemView.findViewById<ImageView>(R.id.imageView3).apply {
            visibility = View.GONE

        }
        holder.itemView.findViewById<ImageView>(R.id.imageView4).apply {
            visibility = View.GONE

        }
        Glide.with(holder.itemView)
            .load(baseUrl + item.url)
            .placeholder(R.drawable.loadingpng)
            .into(holder.itemView.findViewById<ImageView>(R.id.itemImageView))
        // Re-set on every bind so the listener captures the item now at this position, not one
        // from an earlier bind of the recycled view.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }

    }

    override fun getItemCount(): Int = itemList.size
}
