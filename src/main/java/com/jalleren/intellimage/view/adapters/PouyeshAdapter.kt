/*
 * Shows each entry of a UserAsset collection as one adapter_pouyesh row, loading its picture with
 * Glide and handing the row's three tap targets to callbacks from the owner. The adapter keeps no
 * state beyond the list and callbacks, so what a tap does is decided entirely outside it.
 */
package com.jalleren.intellimage.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.UserAsset
import com.jalleren.intellimage.data.api.entities.UserAssetsItem
import com.bumptech.glide.Glide

class PouyeshAdapter(
    private val itemList: UserAsset,
    private val onItemClick: (UserAssetsItem) -> Unit,
    private val onEditItemClick: (UserAssetsItem) -> Unit,
    private val onReportClick: (Int) -> Unit
) : RecyclerView.Adapter<PouyeshAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_pouyesh, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        // The item's url is appended as is to a fixed host prefix, so it has to carry any leading
        // separator itself; the loading drawable shows until Glide finishes.
        val item = itemList[position]
        Glide.with(holder.itemView)
            .load("http://imagehost.example" + item.url)
            .placeholder(R.drawable.loadingpng)
            .into(holder.itemView.findViewById<ImageView>(R.id.itemImageView))

        // Tapping the main image passes the whole item, as does the edit icon, while the report
        // icon passes only the item's id.
        holder.itemView.findViewById<ImageView>(R.id.itemImageView).setOnClickListener {
                onItemClick(item)
        }

        holder.itemView.findViewById<ImageView>(R.id.imageView3).setOnClickListener {
                onEditItemClick(item)
        }
        holder.itemView.findViewById<ImageView>(R.id.imageView4).setOnClickListener {
                onReportClick(item.id)
        }
    }

    /**
     * This count bounds the positions RecyclerView binds, keeping the index in onBindViewHolder
     * between zero and size minus one.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
