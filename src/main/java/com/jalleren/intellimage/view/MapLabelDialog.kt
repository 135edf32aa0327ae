/*
 * Lets the user type a tag, fetches suggested labels for each edit and offers them in a dropdown.
 * On OK it passes the chosen name and its id to the host. Callers must build it through the
 * view-model constructor and call setListener before it is shown. Item clicks, the text watcher
 * and the suggestion observer coordinate through dropdownDismissed and checkRepeat. The name-to-id
 * map built from responses is what turns the final text back into an id.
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
import androidx.lifecycle.Observer
import com.jalleren.intellimage.R
import com.jalleren.intellimage.databinding.LabelingSuggestDialogBinding
import com.jalleren.intellimage.utills.isNetworkAvailable
import com.jalleren.intellimage.viewModels.MapLabellingViewModel

class MapLabelDialog() : DialogFragment() {
    private lateinit var viewModel: MapLabellingViewModel
    private lateinit var binding: LabelingSuggestDialogBinding
    /**
     * This flag is true while a request started by typing is pending, and only then does the
     * observer open the dropdown.
     */
    private var dropdownDismissed = false
    /**
     * Holds the last tag picked from the dropdown. Text equal to it sends no new request.
     */
    private var checkRepeat = ""

    interface GetSelectedTag {
        fun onDialogPositiveClick(result: Pair<String,Int?>)
        fun onDialogNegativeClick(dialog: DialogFragment)
    }

    /**
     * Read by both buttons, and its absence in onCreate marks a recreated dialog.
     */
    internal lateinit var listener: GetSelectedTag
    fun setListener(listener: GetSelectedTag) { this.listener = listener }

    /**
     * Callers use this constructor. The no-argument one is what the framework calls when
     * recreating a DialogFragment.
     */
    constructor(viewModel: MapLabellingViewModel) : this() {
        this.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (e.g. on rotation), the dialog has neither its view model nor
        // its listener, and the host no longer holds the drawn area: it closes instead of showing.
        if (!this::listener.isInitialized) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        binding = LabelingSuggestDialogBinding.inflate(inflater)
        var dialogView = binding.root

        val labelTagsTextView = binding.labelTagsTextView
        // Maps suggestion names to ids. It is never cleared, so names from earlier queries stay in
        // the dropdown and a repeated name takes the id from the latest response.
        var tagsPair = mutableMapOf<String,Int?>()


        labelTagsTextView.setOnItemClickListener { adapterView, view, position, _ ->
            val selectedTag = adapterView.getItemAtPosition(position).toString()
            labelTagsTextView.setText(selectedTag)
            checkRepeat=selectedTag
            labelTagsTextView.dismissDropDown()
            // setText above already ran the watcher while checkRepeat still held the previous
            // pick, so a request went out. Clearing the flag here stops its response from
            // reopening the dropdown.
            dropdownDismissed=false
        }


        labelTagsTextView.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
                // Every other edit sends a request. For example, typing "abc" sends "a", "ab" and
                // "abc", and deleting everything sends "".
                if (input.toString()!=checkRepeat){
                    viewModel.getSuggestedLabels(input.toString())
                    dropdownDismissed = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) >=4 && isNetworkAvailable(requireContext())){
                }
            }
        })

        // The observer is tied to the dialog fragment's lifecycle, not to a view lifecycle.
        viewModel.getSuggestedLabels.observe(this, Observer { response ->
            if (response.exception == null) {
                val list = response.body
                if (list != null) {
                    for (item in list)
                        // A null entry or a null name throws here.
                        tagsPair[item?.name!!] = item.id
                    val tagNames = tagsPair.keys.toList()
                    labelTagsTextView.setAdapter(
                        ArrayAdapter(
                            requireContext(),
                            R.layout.dropdown_textview,
                            tagNames
                        )
                    )
                    if (dropdownDismissed)
                        binding.labelTagsTextView.showDropDown()

                }

            } else {
                // On failure the adapter already set stays in place.
                Toast.makeText(
                    requireContext(),
                    "${response.exception!!.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        })



        builder.setView(dialogView)
            .setTitle(R.string.label_tag_dialog_title)
            .setNegativeButton(R.string.cancel_mean_persian) { _, _ -> listener.onDialogNegativeClick(this)
                dismiss()}
            .setPositiveButton(R.string.ok_mean_persian) { _, _ ->
                if (!labelTagsTextView.text.isNullOrEmpty() ) {
                    val selectedTag =labelTagsTextView.text.toString()
                    // The lookup is exact, so text that was typed rather than picked gives a null
                    // id, for example "Tree" when only "tree" was suggested.
                    val id = tagsPair.get(selectedTag)
                    listener.onDialogPositiveClick(Pair(selectedTag,id))
                }
            }
        return builder.create()
    }

}
