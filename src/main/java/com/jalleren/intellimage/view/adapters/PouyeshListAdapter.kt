/*
 * Reuses the adapter_pouyesh row to show a ScanListTitles collection as plain image tiles. Each
 * bind loads the item's image through Glide and sends a tap anywhere on the row to the owner's
 * callback with that item.
 */
package com.jalleren.intellimage.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.ScanListItem
import com.jalleren.intellimage.data.api.entities.ScanListTitles
import com.bumptech.glide.Glide

class PouyeshListAdapter(
    private val itemList: ScanListTitles,
    private val onItemClick: (ScanListItem) -> Unit,
) : RecyclerView.Adapter<PouyeshListAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_pouyesh, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        // Both icons are hidden on every bind, not just at creation, so a recycled view never
        // shows them; this adapter wires no action to either one.
        holder.itemView.findViewById<ImageView>(R.id.imageView3).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.imageView4).visibility = View.GONE

        // Uses the same host prefix as the asset grid, with image inserted through a string
        // template.
        Glide.with(holder.itemView)
            .load("http://imagehost.example${item.image}")
            .placeholder(R.drawable.loadingpng)
            .into(holder.itemView.findViewById<ImageView>(R.id.itemImageView))

        // The listener sits on the whole row rather than on the image alone, so any tap within the
        // tile selects the item.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
