/*
 * Binds a ClassesIndex list to adapter_classes rows. Each row loads the item's image through Glide
 * and shows its name plus three counts, and a tap hands the bound item to the caller's onItemClick
 * callback. Row positions index the list directly, so the list must not change without the adapter
 * being notified.
 */
package com.jalleren.intellimage.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.ClassesIndex
import com.jalleren.intellimage.data.api.entities.ClassesIndexItem
import com.jalleren.intellimage.utills.convertToPersianNumbers
import com.bumptech.glide.Glide

class ClassesAdapter(
    private val itemList: ClassesIndex,
    private val onItemClick: (ClassesIndexItem) -> Unit
) : RecyclerView.Adapter<ClassesAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_classes, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        val pic = item.image
        val baseUrl = "http://media-host.example"
        // The image path is appended to the base with no separator, so it must start with its own
        // slash; the placeholder drawable shows until the load completes.
        Glide.with(holder.itemView)
            .load(baseUrl+pic)
            .placeholder(R.drawable.loadingpng)
            .into(holder.itemView.findViewById<ImageView>(R.id.headerImageView))
        holder.itemView.findViewById<TextView>(R.id.TitleTV).text = item.name
        // Each count is turned into its decimal string before going through
        // convertToPersianNumbers, so 42 is passed in as "42".
        holder.itemView.findViewById<TextView>(R.id.verifiedLabel).text = item.verified_labels_count.toString().convertToPersianNumbers()
        holder.itemView.findViewById<TextView>(R.id.fileCOunt).text = item.files_count.toString().convertToPersianNumbers()
        holder.itemView.findViewById<TextView>(R.id.labelCount).text = item.labels_count.toString().convertToPersianNumbers()
        // Re-set on every bind so the listener captures this position's current item, not one left
        // from an earlier use of the recycled row.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }

    }

    override fun getItemCount(): Int = itemList.size
}
