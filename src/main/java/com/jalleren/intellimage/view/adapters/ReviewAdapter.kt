/*
 * Lists the labels of a ClassFileLabels collection for review, each row showing the label name
 * beside a coloured swatch with accept and decline buttons. A tap on either button forwards the
 * item to the owner's callback, records the choice in choices and hides the opposite button.
 * Binding reads choices back, so when a row is rebound, the button that was hidden stays hidden.
 */
package com.jalleren.intellimage.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.ClassFileLabels
import com.jalleren.intellimage.data.api.entities.ClassFileLabelsItem
import com.jalleren.intellimage.databinding.RecycleviewItemReviewBinding

class ReviewAdapter(
    private val itemList: ClassFileLabels,
    private val onPositiveClick: (ClassFileLabelsItem) -> Unit,
    private val onNegativeClick: (ClassFileLabelsItem) -> Unit
) : RecyclerView.Adapter<ReviewAdapter.ViewHolder>() {
    /**
     * Ten swatches, taken by row position rather than by label, so a label's colour follows its
     * place in the list; from the eleventh row on they repeat.
     */
    private val colorlist = listOf(
        R.color.chip_color9,
        R.color.chip_color5,
        R.color.chip_color3,
        R.color.chip_color4,
        R.color.chip_color2,
        R.color.chip_color6,
        R.color.chip_color7,
        R.color.chip_color8,
        R.color.chip_color1,
        R.color.chip_color10
    )

    /**
     * The choice made on each row by position (true accept, false decline), so a recycled row shows
     * its own label's choice.
     */
    private val choices = mutableMapOf<Int, Boolean>()

    inner class ViewHolder(val binding: RecycleviewItemReviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            RecycleviewItemReviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        // A missing label leaves the text blank.
        holder.binding.itemText.text = item.label?.name
        // Example: position 12 gives 12 % 10 = 2, so the swatch uses chip_color3.
        holder.binding.imageView2.setBackgroundColor(
            ContextCompat.getColor(
                holder.binding.root.context,
                colorlist[position % colorlist.size]
            )
        )
        // With no entry for the position, both buttons show; true hides decline and false hides
        // accept, so at most one button is hidden at a time.
        holder.binding.declineButton.visibility = if (choices[position] == true) View.GONE else View.VISIBLE
        holder.binding.acceptButton.visibility = if (choices[position] == false) View.GONE else View.VISIBLE
        // The click changes the live view as well as choices, because no rebind follows that would
        // apply the stored choice.
        holder.binding.acceptButton.setOnClickListener {
            onPositiveClick(item)
            choices[position] = true
            holder.binding.declineButton.visibility = View.GONE
        }
        // Mirrors the accept handler with the opposite choice.
        holder.binding.declineButton.setOnClickListener {
            onNegativeClick(item)
            choices[position] = false
            holder.binding.acceptButton.visibility = View.GONE
        }
    }
}
