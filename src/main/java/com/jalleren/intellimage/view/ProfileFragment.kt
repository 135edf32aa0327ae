/*
 * Shows the signed-in user's profile and lets the user edit it, sign out and upload a new picture,
 * all through MainActivityViewModel. When the view is created it requests the user token, and each
 * token value triggers a profile fetch whose successful response fills the bound views. The edit
 * dialog, the picture picker's result in onActivityResult and the upload observer all call back
 * into the view model. A successful update or upload fetches the profile again so the screen shows
 * the server's data. The binding is set in onCreateView before any observer or listener that
 * writes to it is registered.
 */
package com.jalleren.intellimage.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jalleren.intellimage.databinding.FragmentProfileBinding
import com.jalleren.intellimage.utills.checkAndRequestPermissions
import com.jalleren.intellimage.utills.convertToPersianNumbers
import com.jalleren.intellimage.viewModels.MainActivityViewModel
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import dagger.hilt.android.AndroidEntryPoint
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

@AndroidEntryPoint(Fragment::class)
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its LiveData lasts as long as the
     * fragment and is not shared with the activity.
     */
    private val viewModel: MainActivityViewModel by viewModels()

    lateinit var binding: FragmentProfileBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentProfileBinding.inflate(layoutInflater, container, false)

        // The token request comes first because getProfile is only started from the token observer
        // below, once a token value is delivered and again whenever it changes.
        viewModel.getUserToken()

        viewModel.token.observe(viewLifecycleOwner) {
            viewModel.getProfile()
        }

        viewModel.getProfile.observe(viewLifecycleOwner) { response ->
            if (response.isSuccessful) {
                response.body.apply {
                    // The image field is a path appended to the fixed server prefix, and it is
                    // loaded only when non-empty, so an empty value leaves the current picture in
                    // place.
                    if (!this?.image.isNullOrEmpty()) {
                        Glide.with(this@ProfileFragment)
                            .load("http://app-server.example" + this?.image).into(binding.userProfilePic)
                    }
                    // Name and card number are written only when they differ from an empty string,
                    // so an empty value keeps whatever text the view already holds.
                    if (this?.name != "") {
                        binding.userName.text = this?.name
                    }
                    if (this?.card_number != "") {
                        binding.cardNumberTV.text = convertToPersianNumbers(this?.card_number)
                    }

                    // The counts and balance are turned into text with string templates before
                    // being passed to convertToPersianNumbers.
                    binding.fileCountTV.text = convertToPersianNumbers("${this?.files_count}")
                    binding.labelCountTV.text = convertToPersianNumbers("${this?.file_labels_count}")
                    binding.verifiedLabelTV.text =
                        convertToPersianNumbers("${this?.verified_file_labels_count}")
                    binding.balanceAmountTV.text = convertToPersianNumbers("${this?.balance}")

                    binding.userPhoneNumber.text = convertToPersianNumbers(this?.cellphone)
                }
            }
        }

        binding.editProfile.setOnClickListener {

            EditProfileDialog().apply {
                // The dialog returns a pair that handlePositive passes as the two arguments of
                // updateProfile, while the negative button does nothing.
                setListener(object : EditProfileDialog.getEditDone {
                    override fun onDialogPositiveClick(result: Pair<String, String>) {
                        handlePositive(result)
                    }

                    override fun onDialogNegativeClick(dialog: DialogFragment) {
                    }

                })
            }.show(parentFragmentManager, "EditProfile")
        }
        binding.LogOutButton.setOnClickListener {
            viewModel.signOut()
        }
        // Finishing the host activity after starting LoginActivity means back navigation does not
        // return to this screen.
        viewModel.signOut.observe(viewLifecycleOwner) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
            requireActivity().finish()
        }

        binding.userProfilePic.setOnClickListener {
            // The permission check runs only on API 33 and above, and the picker is launched
            // either way, with its result arriving in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkAndRequestPermissions(requireActivity(), requireContext())
            }
            ImagePicker.with(this).crop().compress(4048).maxResultSize(1920, 1920)
                .start()
        }

        // Only uploads whose id starts with this prefix reach the delegate below.
        val filterCriteria = { info: UploadInfo -> info.uploadId.startsWith("arhmap") }

        // The observer is bound to this fragment's lifecycle, so callbacks arrive only while the
        // fragment is observing.
        RequestObserver(
            requireContext(),
            lifecycleOwner = this,
            delegate = object : RequestObserverDelegate {
                override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
                }

                override fun onCompletedWhileNotObserving() {
                    // Happens every time a request has terminated
                    // while the application was not observing the lifecycle.
                    TODO("Not yet implemented")
                }

                override fun onError(
                    context: Context,
                    uploadInfo: UploadInfo,
                    exception: Throwable
                ) {
                    // An error has occurred while uploading.
                }

                // A toast is shown on every progress update, so one upload can show several.
                override fun onProgress(context: Context, uploadInfo: UploadInfo) {
                    // Called every time there is an update
                    showToast("در حال بارگزاری")

                }

                override fun onSuccess(
                    context: Context,
                    uploadInfo: UploadInfo,
                    serverResponse: ServerResponse
                ) {

                    // Reload the profile so the new picture is shown
                    if (serverResponse.isSuccessful) {
                        viewModel.getProfile()
                    }
                }

            },
            filterCriteria
        )

        return binding.root
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun handlePositive(result: Pair<String, String>) {

        // The update is started before observing, and a successful response triggers a fresh
        // profile fetch that redraws the fields.
        viewModel.updateProfile(result.first, result.second)
        viewModel.updateProfile.observe(this) { response ->
            if (response.isSuccessful) {
                viewModel.getProfile()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code picks the branch: RESULT_OK sends the picked image's URI to uploadImage,
        // an ImagePicker error shows the library's message, and any other code, such as a cancel,
        // shows the cancel toast.
        when (resultCode) {
            Activity.RESULT_OK -> {
                viewModel.uploadImage(data?.data!!, requireContext())
            }
            ImagePicker.RESULT_ERROR -> {
                showToast(ImagePicker.getError(data))
            }
            else -> {
                showToast("لغو شد")
            }
        }

    }
}
