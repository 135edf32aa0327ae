/*
 * Shows an alert dialog for editing the user's name and card number, with a button that launches
 * ImagePicker for a new image. On creation it asks the view model for the token, and each token
 * emission triggers a profile fetch whose result fills both fields. The positive button sends the
 * edited pair to the registered listener. Picked images come back through onActivityResult and are
 * uploaded by the view model.
 */
package com.jalleren.intellimage.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.jalleren.intellimage.R
import com.jalleren.intellimage.databinding.EditProfileDalogBinding
import com.jalleren.intellimage.utills.checkAndRequestPermissions
import com.jalleren.intellimage.utills.convertToEnglishNumbers
import com.jalleren.intellimage.utills.convertToPersianNumbers
import com.jalleren.intellimage.utills.enablePersianNumbersConversion
import com.jalleren.intellimage.viewModels.MainActivityViewModel
import com.github.dhaval2404.imagepicker.ImagePicker
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class EditProfileDialog : Hilt_EditProfileDialog() {
    /**
     * Callbacks for the host. The positive one receives (name, card number), and the negative one
     * receives this dialog when either field is empty.
     */
    interface getEditDone {
        fun onDialogPositiveClick(result: Pair<String, String>)
        fun onDialogNegativeClick(dialog: DialogFragment)
    }

    /**
     * This is lateinit, so pressing the positive button before setListener is called throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var listener: getEditDone
    fun setListener(listener: getEditDone) { this.listener = listener }

    private lateinit var binding: EditProfileDalogBinding
    val viewModel: MainActivityViewModel by viewModels()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        binding = EditProfileDalogBinding.inflate(requireActivity().layoutInflater)
        viewModel.getUserToken()
        // Chains the requests so that getProfile runs only after a token value arrives.
        viewModel.token.observe(this) {
            viewModel.getProfile()
        }
        binding.userNameET.enablePersianNumbersConversion()
        binding.cardNumberTV.enablePersianNumbersConversion()
        viewModel.getProfile.observe(this) {
            // A missing value leaves a single space, which is not empty, so the positive-button
            // check still accepts it.
            binding.userNameET.setText(it?.body?.name?.convertToPersianNumbers()?:" ")
            binding.cardNumberTV.setText(it?.body?.card_number?.convertToPersianNumbers()?:" ")
        }
        binding.button.setOnClickListener {
            // Permissions are requested only on API 33 and above. The picker starts right
            // afterwards without waiting for the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkAndRequestPermissions(requireActivity(),requireContext())
            }

            // The cropped, size-limited result is delivered to onActivityResult below.
            ImagePicker.with(this@EditProfileDialog)
                .crop()
                .compress(2048)
                .maxResultSize(1920, 1920)
                .start()
        }
        builder.setView(binding.root).setTitle("ویرایش کاربر")
            .setNegativeButton(R.string.cancel_mean_persian) { _, _ ->
                // Cancel button clicked
                dismiss()
            }
            .setPositiveButton(R.string.ok_mean_persian) { _, _ ->
                if (!binding.cardNumberTV.text.isNullOrEmpty()){
                    if (!binding.userNameET.text.isNullOrEmpty()){
                        // The card number is converted with convertToEnglishNumbers before leaving
                        // the dialog, while the name is passed as typed.
                        listener.onDialogPositiveClick(
                            Pair(
                                binding.userNameET.text.toString(),
                                binding.cardNumberTV.text.toString().convertToEnglishNumbers()
                            ),
                        )
                    }else{
                        // An empty field still closes the dialog but reports through the negative
                        // callback.
                        listener.onDialogNegativeClick(this)
                    }
                }else{
                    listener.onDialogNegativeClick(this)
                }
            }
        return builder.create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked and requestCode is ignored, so any result reaching this
        // fragment is treated as a picker result.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val fileUri = data?.data
                viewModel.uploadImage(fileUri!!,requireContext())
            }
            ImagePicker.RESULT_ERROR -> {
                showToast(ImagePicker.getError(data))
            }
            else -> {
                // Any other code, such as the user backing out of the picker, shows a cancel
                // toast.
                showToast("لغو شد")
            }
        }
    }

    private fun showToast(message: String){
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
