/*
 * Shows a dialog where the user types a label and receives suggestions from the view model while
 * typing. Once the text is at least two characters long and differs from the last picked
 * suggestion, the dialog asks the view model for labels of this asset's event and scan. The view
 * model's observer then fills the dropdown and records each label name with its id. OK hands the
 * text and its id to the listener, and Cancel notifies the listener and redraws the canvas. The
 * caller must use the three-argument constructor and call setListener before the fragment is
 * created.
 */
package com.jalleren.intellimage.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.UserAssetsItem
import com.jalleren.intellimage.databinding.LabelingSuggestDialogBinding
import com.jalleren.intellimage.utills.CustomImageView
import com.jalleren.intellimage.utills.isNetworkAvailable
import com.jalleren.intellimage.viewModels.LabelingActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class LabelingSuggestDialog() :
    Hilt_LabelingSuggestDialog() {
    private lateinit var canvasView: CustomImageView
    private lateinit var fileData: UserAssetsItem
    private lateinit var viewModel: LabelingActivityViewModel

    /**
     * Supplies the canvas, asset and view model. The framework recreates the fragment through the
     * empty constructor, which leaves these fields unset.
     */
    constructor(
        canvasView: CustomImageView,
        fileData: UserAssetsItem,
        viewModel: LabelingActivityViewModel
    ) : this() {
        this.canvasView = canvasView
        this.fileData = fileData
        this.viewModel = viewModel
    }

    interface GetSelectedTag {
        fun onDialogPositiveClick(result: Pair<String, Int?>)
        fun onDialogNegativeClick(dialog: DialogFragment)
    }

    internal lateinit var listener: GetSelectedTag
    fun setListener(listener: GetSelectedTag) { this.listener = listener }
    private lateinit var binding: LabelingSuggestDialogBinding
    /**
     * Set to true when typing sends a query and to false after an item is picked. The observer
     * opens the dropdown only while it is true, so a reply that arrives after a pick does not
     * reopen the list.
     */
    private var dropdownDismissed = false
    /**
     * Holds the last picked suggestion, so that identical text in the field does not send another
     * query.
     */
    private var checkRepeat = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (e.g. on rotation), the dialog has neither its picture, view
        // model nor listener, and the host no longer holds the drawn rectangle: it closes instead
        // of showing.
        if (!this::listener.isInitialized) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        binding = LabelingSuggestDialogBinding.inflate(inflater)
        val dialogView = binding.root
        val labelTagsTextView = binding.labelTagsTextView
        // Collects name-to-id pairs across every response and is never cleared. A name returned
        // twice keeps the latest id, and names from earlier queries stay available when OK is
        // pressed.
        val tagsPair = mutableMapOf<String, Int?>()
        labelTagsTextView.setOnItemClickListener { parent, view, position, id ->
            val selectedItem = parent.getItemAtPosition(position).toString()
            // setText runs the watcher before checkRepeat is updated, so resetting the flag on the
            // line after dismissDropDown is what keeps the reply from reopening the list.
            labelTagsTextView.setText(selectedItem)
            checkRepeat = selectedItem
            labelTagsTextView.dismissDropDown()
            dropdownDismissed = false
        }

        labelTagsTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                input: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // For example, typing "c" sends nothing, while "ca" sends a query if the network
                // is up.
                if ((input?.length ?: 0) >= 2
                    && requireContext().isNetworkAvailable()
                    && input.toString() != checkRepeat
                ) {

                    viewModel.getSuggestedLabels(
                        input.toString(),
                        fileData.event_id,
                        fileData.scan_id
                    )
                    dropdownDismissed = true

                }

            }

            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) >= 2) {
                    // Result is not used here
                    requireContext().isNetworkAvailable()
                }
            }

        })

        // The observer is tied to this fragment, so replies are only handled while the dialog is
        // alive.
        viewModel.getSuggestedLabels.observe(this) { response ->
            if (response.exception == null) {
                val apiResponse = response.body
                if (apiResponse != null) {
                    for (searchLabels in apiResponse) {
                        tagsPair[searchLabels?.name!!] = searchLabels.id
                    }
                    // Each reply replaces the adapter with every name gathered so far, not only
                    // the names in this reply.
                    val labelsName = tagsPair.keys.toList()
                    labelTagsTextView.setAdapter(
                        ArrayAdapter(
                            requireContext(),
                            R.layout.dropdown_textview,
                            labelsName
                        )
                    )
                    if (dropdownDismissed) {
                        binding.labelTagsTextView.showDropDown()
                    }
                }
            } else {
                // When the exception has no message, the toast shows the literal text "null".
                Toast.makeText(
                    requireContext(),
                    response.exception?.message ?: "null",
                    Toast.LENGTH_LONG
                ).show()
            }

        }
        builder.setView(dialogView)
            .setTitle(R.string.label_tag_dialog_title)
            .setNegativeButton(R.string.cancel_mean_persian) { _, _ ->
                listener.onDialogNegativeClick(this@LabelingSuggestDialog)
                // Redraws the canvas after the listener has handled the cancel.
                canvasView.invalidate()
                this@LabelingSuggestDialog.dismiss()
            }
            .setPositiveButton(R.string.ok_mean_persian) { _, _ ->
                if (!labelTagsTextView.text.isNullOrEmpty()) {
                    val selectedTag = labelTagsTextView.text.toString()
                    // Text that was never suggested gives a null id, so "car" typed by hand is
                    // sent as ("car", null).
                    val selectedTagId = tagsPair[selectedTag]
                    listener.onDialogPositiveClick(Pair(selectedTag, selectedTagId))
                }
            }
        return builder.create()
    }

}
