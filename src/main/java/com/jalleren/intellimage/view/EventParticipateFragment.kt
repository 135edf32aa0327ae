/*
 * Shows one event's images in a list and lets the user add photos to that event. On creation, the
 * event is rebuilt from a Base64 string of a Java-serialized EventsItem kept in shared
 * preferences. Once the view model emits a token, two paged loads start: event items and the
 * user's own files. Each response observer appends into the shared assetsList and rebuilds the
 * recycler from it. The add button opens the image picker, whose result reaches onActivityResult
 * and goes to the view model for upload; a successful upload clears the list, resets both page
 * counters and starts both loads again.
 */
package com.jalleren.intellimage.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.EventsItem
import com.jalleren.intellimage.data.api.entities.UserAsset
import com.jalleren.intellimage.databinding.FragmentEventParticipateBinding
import com.jalleren.intellimage.utills.SharedPreferencesUtil
import com.jalleren.intellimage.view.adapters.PouyeshAdapter
import com.jalleren.intellimage.viewModels.EventActivityViewModel
import com.github.dhaval2404.imagepicker.ImagePicker
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

@AndroidEntryPoint(Fragment::class)
class EventParticipateFragment :Hilt_EventParticipateFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, any access before that throws.
     */
    lateinit var binding: FragmentEventParticipateBinding
    private val viewModel: EventActivityViewModel by viewModels()
    /**
     * Next page of event items to request; it grows by one each time a page comes back with at
     * least 12 entries.
     */
    var pageNumber = 1
    /**
     * Page counter for the user-file load, kept apart from pageNumber so the two chains advance on
     * their own.
     */
    var userFilePageNumber = 1

    /**
     * One list that both loaders write into, so it holds event items and user files in arrival
     * order; it stays null until the first successful body is stored.
     */
    var assetsList: UserAsset ?  = null
    /**
     * Stays null when the preference is missing, empty or not an EventsItem, and the later
     * non-null assertions on it then throw.
     */
    var eventData : EventsItem ?= null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventParticipateBinding.inflate(inflater, container, false)

        // Retrieve the serialized EventsItem from SharedPreferences
        val sharedPreferencesUtil = SharedPreferencesUtil(requireContext())
        val eventDataString = sharedPreferencesUtil.getString("eventData")

        // Deserialize the EventsItem object
        eventData = deserializeEventItem(eventDataString)

        // Use the retrieved eventData object for LiveData observation
        viewModel.getUserToken()
        // Both loads wait for the token, and each token emission starts them again.
        viewModel.token.observe(this) {
            viewModel.getEventItems(eventData!!.id, pageNumber)
            viewModel.getUserFiles(1, null, eventData!!.id)

        }

        // Paging chains itself, because the next page is requested before the current body is
        // stored. For example, pages of 12, 12 and 5 request pages 2 and 3 and then stop.
        viewModel.getEventItems.observe(this) { response ->
            if (response.isSuccessful && !response.body.isNullOrEmpty()) {
                    if (assetsList != null){
                    // A full page of 12 items means more pages may follow
                    if (response.body!!.size >= 12){
                        pageNumber += 1
                        viewModel.getEventItems(eventData!!.id, pageNumber)
                    }
                    assetsList!!.addAll(response.body!!)
                    }
                    else{
                        if (response.body!!.size >=12){
                            pageNumber +=1
                            viewModel.getEventItems(eventData!!.id ,pageNumber)
                        }
                        assetsList = response.body
                    }
            } else {
                // A successful but empty reply shows the toast only on page 1; an empty later page
                // ends the chain without a message.
                if (response.isSuccessful){
                    if (pageNumber == 1) showToast("عکس وجود ندارد. شما اولین عکس را اضافه کنید")
                }else{
                showToast(response.exception?.message.toString())
                }
            }
            // Runs after failures too, so the list always shows whatever has gathered so far.
            initRecycler(assetsList)
        }
        viewModel.getUserFilesResponse.observe(this){response->
            if (response.isSuccessful ){
                // The first successful body becomes the list object itself, and later addAll calls
                // grow that same object.
                if (assetsList == null){
                    assetsList = response.body
                }else{
                    assetsList!!.addAll(response.body!!)

                }
                // Uses the same threshold of 12 as the event items, but counts pages in
                // userFilePageNumber.
                if (response.body?.size!! >=12 ){
                    userFilePageNumber +=1
                    viewModel.getUserFiles(userFilePageNumber ,null ,eventData!!.id)

            }
            } else{
                showToast(response.exception?.message.toString())

            }
            initRecycler(assetsList)
        }
        binding.AddImageFAB.setOnClickListener {
            uploadPhoto()
        }

        // The observer is bound to this fragment's lifecycle and reacts only to uploads whose id
        // starts with the given prefix.
        RequestObserver(requireContext(), this, object : RequestObserverDelegate {
            override fun onProgress(context: Context, uploadInfo: UploadInfo) {
                // Fires on every progress callback, so one upload can show this toast several
                // times.
                showToast("در حال بارگزاری")
            }

            override fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {
                if (serverResponse.isSuccessful){
                    // Clearing before the counters are reset makes the reload rebuild the list
                    // from the start instead of appending to old entries.
                    assetsList?.clear()
                    pageNumber=1
                    userFilePageNumber=1
                    viewModel.getEventItems(eventData!!.id)
                    viewModel.getUserFiles(pageNumber, null, eventData!!.id )
                }
            }

            override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
            }

            override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
            }

            override fun onCompletedWhileNotObserving() {
                TODO("Not yet implemented")
            }
        }, { uploadInfo -> uploadInfo.uploadId.startsWith("arhmap") })

        return binding.root
    }

    /**
     * Makes a new adapter over the same list on each call; a null or empty list leaves the
     * recycler unchanged.
     */
    private fun initRecycler(pouyeshFiles: UserAsset?) {
        if (!pouyeshFiles.isNullOrEmpty()){
            val adapter = PouyeshAdapter(

                pouyeshFiles,
                onItemClick = { clickedItem ->
                    val intent = Intent(requireContext() , LabelingActivity::class.java)

                    intent.putExtra("item_data",  clickedItem)
                    startActivity(intent)

                },
                onEditItemClick = {clickedItem ->
                    val intent = Intent(requireContext(), AddDescriptionActivity::class.java)
                    intent.putExtra("file_id", clickedItem.id)
                    startActivity(intent)
                },
                onReportClick =  {fileID ->
                    showReportDialog(fileID)
                }
            )
            val layoutManager = LinearLayoutManager(requireContext())
            binding.eventParticipateRecycler.layoutManager = layoutManager
            binding.eventParticipateRecycler.adapter = adapter

        }

    }

    /**
     * The picker crops the image, compresses it to the 2048 size limit and caps it at 1920 by 1920
     * before returning.
     */
    fun uploadPhoto() {
        checkAndRequestPermissions()

            ImagePicker.with(this)
                    .crop()
                    .compress(2048)
                    .maxResultSize(1920, 1920)
                    .start() // Starts the activity with a request code
    }

    /**
     * Collects only the permissions not yet granted and requests them together under code 1001.
     * Returns true only when both camera and notification permissions are already held.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)
        val notificationPermission = ContextCompat.checkSelfPermission(
             requireContext(),
            android.Manifest.permission.POST_NOTIFICATIONS
        )

        val permissionsNeeded = ArrayList<String>()

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.CAMERA)
        }

        if (notificationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(android.Manifest.permission.POST_NOTIFICATIONS)
        }

        return if (permissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(requireActivity(), permissionsNeeded.toTypedArray(), 1001)
            false
        } else {
            true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked. OK uploads the picked URI with the event id, the picker's
        // error code shows its message, and any other code counts as cancelled.
        when (resultCode) {
            Activity.RESULT_OK -> {
                viewModel.uploadImage(data?.data!!, eventData?.id, requireContext())
            }

            ImagePicker.RESULT_ERROR -> {
                showToast(ImagePicker.getError(data))
            }

            else -> {
                showToast("لغو شد")
            }
        }
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }



    /**
     * Undoes the stored format by decoding the Base64 text with DEFAULT flags and reading one
     * Java-serialized object from the bytes. An object of another type becomes null through the
     * safe cast, and a missing class is logged and also gives null.
     */
    private fun deserializeEventItem(eventDataString: String?): EventsItem? {
        return if (!eventDataString.isNullOrEmpty()) {
            val data = Base64.decode(eventDataString, Base64.DEFAULT)
            val bis = ByteArrayInputStream(data)
            val ois = ObjectInputStream(bis)
            try {
                ois.readObject() as? EventsItem
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                null
            } finally {
                // Runs on every path, so the stream is closed whether reading succeeds, fails or
                // throws.
                ois.close()
            }
        } else null
    }
    private fun showReportDialog(fileId: Int) {
        val reasons = resources.getStringArray(R.array.report_reasons)

        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setTitle("گزارش محتوای نامناسب                 ")

        // which is the zero-based index of the chosen reason, so the first reason is sent as 1.
        alertDialog.setItems(reasons) { dialog, which ->
            viewModel.reportImage(fileId , which+1)
            // The success toast follows the report response, and it is observed against the host
            // activity rather than this fragment.
            viewModel.reportImageResponse.observe(requireActivity()){response ->
                if (response.isSuccessful)
                    showToast("گزارش شما بررسی خواهد شد ")

            }
        }
        // With a null listener, the button only dismisses the dialog, and no report is sent.
        alertDialog.setNegativeButton("لغو", null)
        alertDialog.show()
    }


}
