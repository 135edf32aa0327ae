/*
 * Shows one uploaded image with its labeled rectangles and lets the user add or delete labels on
 * it. Once the user token arrives, the activity asks the view model for the image's existing
 * labels and draws each one as a rectangle plus a colored chip. Drawing a new box calls
 * openDialog, which turns the box into image-pixel coordinates in the activity's fields; a
 * positive choice in the dialog goes to handlePositive, which posts the label and parks its chip
 * in pendingChip until the post answers. Closing a chip removes its rectangle by color and deletes
 * the label.
 */
package com.jalleren.intellimage.view

import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.Coordinate
import com.jalleren.intellimage.data.api.entities.PostFileLabel
import com.jalleren.intellimage.data.api.entities.UserAssetsItem
import com.jalleren.intellimage.databinding.ActivityLabelingBinding
import com.jalleren.intellimage.utills.CustomImageView
import com.jalleren.intellimage.utills.isNetworkAvailable
import com.jalleren.intellimage.viewModels.LabelingActivityViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class LabelingActivity : Hilt_LabelingActivity() {

    private lateinit var binding: ActivityLabelingBinding
    /**
     * startX, startY, endX and endY hold the latest box in the drawable's own pixels; openDialog
     * sets them and handlePositive reads them, so openDialog must run first.
     */
    var startX: Float = 0f
    var startY: Float = 0f
    var endX: Float = 0f
    var endY: Float = 0f
    /**
     * Set when the token LiveData emits; reading it earlier throws.
     */
    lateinit var token: String

    companion object {
        var paintBrush = Paint()
    }

    private lateinit var fileData: UserAssetsItem
    private val viewModel: LabelingActivityViewModel by viewModels()
    /**
     * Suggested label ids mapped to names, rebuilt whenever suggestions arrive.
     */
    val tagsPair = mutableMapOf<Int, String>()
    /**
     * Name and color resource of the chip waiting on the post's answer; each new post replaces it.
     */
    private var pendingChip: Pair<String, Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLabelingBinding.inflate(layoutInflater)
        fileData = intent.getSerializableExtra("item_data") as UserAssetsItem

        viewModel.getUserToken()

        // Existing labels are requested only after the token arrives, so a fetch always comes
        // after a token.
        viewModel.token.observe(this) {
            token = it!!
            viewModel.imageLabels(fileData.id)
        }

        Glide.with(this)
            .asBitmap()
            .load("http://labeling-server.example" + fileData.url)
            .placeholder(R.drawable.loadingpng)
            .override(Target.SIZE_ORIGINAL)
            .into(binding.myImageRect)


        setContentView(binding.root)

        binding.FinishThis.setOnClickListener {
            finish()
        }


        viewModel.getImageLabels.observe(this) {
            if (it.exception == null) {
                if (!it.body.isNullOrEmpty()) {

                    // Existing labels take colors by their order in the response: the first uses
                    // colorList[0], the second colorList[1], and so on.
                    var itemCounter = 0
                    it.body?.forEach { imageLabels ->

                        binding.myImageRect.addRect(imageLabels.coordinate)

                        binding.tagsChipGroup.addView(
                            addChip(
                                imageLabels.label.name,
                                color = CustomImageView.colorList[itemCounter],
                                labelId = imageLabels.id
                            )
                        )
                        itemCounter++
                    }
                }
            }
        }

        // A new label's chip is added once its post answers, with the new file label's id.
        viewModel.postImageLabel.observe(this) {
            val chip = pendingChip
            if (it.body != null && chip != null)
                binding.tagsChipGroup.addView(addChip(chip.first, chip.second, labelId = it.body!!.id))
        }

        viewModel.getSuggestedLabels.observe(this) {
            // Cleared first so names from an earlier response don't linger.
            tagsPair.clear()
            it.body?.forEach { item ->
                tagsPair[item?.id!!] = item.name
            }
        }
    }


    /**
     * The view reports touch points in view pixels; multiplying by intrinsic size over view size
     * maps them onto the bitmap. A 2000 px wide drawable in a 1000 px wide view gives scaleX 2, so
     * a touch at x 150 becomes 300.
     */
    fun openDialog(view: CustomImageView) {
        val scaleX =
            view.drawable.intrinsicWidth.toFloat() / view.width.toFloat()
        val scaleY =
            view.drawable.intrinsicHeight.toFloat() / view.height.toFloat()

        startX = 0f
        startY = 0f
        endX = 0f
        endY = 0f

        val rect = RectF(
            view.startX * scaleX,
            view.startY * scaleY,
            view.endX * scaleX,
            view.endY * scaleY
        )
        startX = view.startX * scaleX
        startY = view.startY * scaleY
        endX = view.endX * scaleX
        endY = view.endY * scaleY

        // The new box stays drawn while the dialog is open, whatever the user then chooses.
        view.predefinedRects.add(rect)


        val dialogFragment = LabelingSuggestDialog(view, fileData, viewModel)
        dialogFragment.setListener(object : LabelingSuggestDialog.GetSelectedTag {

            override fun onDialogPositiveClick(result: Pair<String, Int?>) {
                handlePositive(result)
            }

            // Cancelling does nothing, so the box added above is left in place.
            override fun onDialogNegativeClick(dialog: DialogFragment) {

            }
        })
        dialogFragment.show(supportFragmentManager, "selectLabeTag")


    }

    fun handlePositive(result: Pair<String, Int?>) {

        // Without a connection, nothing is posted or drawn and only a snackbar appears.
        if (isNetworkAvailable(this)) {
            // Ends at the last free (null or empty) slot, or at the list size when the last slot is taken
            var myPosition = 0
            // For a rectList of [rect, null, rect, rect], index 1 sets myPosition to 1, then the
            // taken slots at 2 and 3 set it to 4. An empty list leaves it at 0.
            for (index in 0 until CustomImageView.rectList.size) {
                if (CustomImageView.rectList[index] != null && !CustomImageView.rectList[index]!!.isEmpty) {
                    myPosition = CustomImageView.rectList.size
                    continue
                }
                myPosition = index
            }

            // The position picks the new chip's color, so at most ten slots are accepted, and a
            // suggestion without an id gets a toast instead.
            if (myPosition < 10 && result.second != null) {

                // Built from the scaled box fields; the same values are posted and drawn below, so
                // the server and the screen agree.
                val coordinate = Coordinate(
                    startX.toInt(),
                    startX.toInt(),
                    endX.toInt(),
                    endX.toInt(),
                    startY.toInt(),
                    endY.toInt(),
                    startY.toInt(),
                    endY.toInt()
                )

                // Stored before posting so the postImageLabel observer can build the chip with the
                // id it returns.
                pendingChip = Pair(result.first, CustomImageView.colorList[myPosition])
                viewModel.postImageLabel(
                    PostFileLabel(
                        coordinate,
                        fileData.id,
                        result.second!!
                    )
                )

                binding.myImageRect.addRect(
                    Coordinate(
                        startX.toInt(),
                        startX.toInt(),
                        endX.toInt(),
                        endX.toInt(),
                        startY.toInt(),
                        endY.toInt(),
                        startY.toInt(),
                        endY.toInt()
                    )
                )

            } else {
                showToast("باید از بین لیست نمایش داده شده انتخاب کنید")
            }

        } else {

            Snackbar.make(
                binding.rootLayout,
                "نیاز به برقراری اینترنت میباشد",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }


    /**
     * The color is a color resource id; it sets the chip background and also picks the rectangle
     * to remove, so each color should belong to only one rectangle.
     */
    private fun addChip(name: String, color: Int, labelId: Int): Chip {
        // Chip style comes from wrapping the activity context in the custom chip theme.
        val chip = Chip(ContextThemeWrapper(this, R.style.CustomChipStyle))
        chip.text = name
        chip.setChipBackgroundColorResource(color)
        chip.setChipIconResource(R.drawable.product_development)
        chip.isCloseIconVisible = true

        chip.setTextColor(
            ContextCompat.getColor(
                chip.context,
                R.color.white
            )
        )

        chip.isCheckable = true

        // Close icon removes the label's rect and deletes the label
        chip.setOnCloseIconClickListener {

            // Rectangle, server label and chip are removed together only with a connection;
            // otherwise all three stay and a toast is shown.
            if (isNetworkAvailable(this))
            {
                binding.myImageRect.remove(color)
                viewModel.deleteLabel(labelId)
                binding.tagsChipGroup.removeView(chip)

            }else{
                showToast("نیاز به برقراری اینترنت میباشد.")
            }

        }
        return chip
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
