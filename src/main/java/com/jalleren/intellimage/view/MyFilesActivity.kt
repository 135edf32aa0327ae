/*
 * Shows the user's uploaded files in a paged list and lets them upload a new photo. The view model
 * is first asked for a token; when it arrives, page 1 is fetched. Each successful response is
 * added to assetsList and the list adapter is rebuilt, and the next page is requested while pages
 * keep coming back full. The floating button checks permissions and opens ImagePicker, whose
 * result arrives in onActivityResult and is passed to the view model for upload. A successful
 * upload empties the list and reloads it from page 1.
 */
package com.jalleren.intellimage.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.UserAsset
import com.jalleren.intellimage.databinding.ActivityMyFilesBinding
import com.jalleren.intellimage.view.adapters.PouyeshAdapter
import com.jalleren.intellimage.viewModels.MyFilesActivityViewModel
import com.github.dhaval2404.imagepicker.ImagePicker
import dagger.hilt.android.AndroidEntryPoint
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

@AndroidEntryPoint(AppCompatActivity::class)
class MyFilesActivity : Hilt_MyFilesActivity() {
    private val viewModel : MyFilesActivityViewModel by viewModels()

    /**
     * Holds every page fetched so far; it stays null until the first non-empty page, and later
     * pages are appended to that same list.
     */
    var assetsList : UserAsset? = null
    /**
     * The page most recently requested; it is set back to 1 after a successful upload.
     */
    var pageNumber = 1

    lateinit var binding : ActivityMyFilesBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyFilesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.getUserToken()

        // Each token emission starts a fetch at the current pageNumber.
        viewModel.token.observe(this){
            viewModel.getUserFiles(pageNumber)
        }

        // Example: 12 items on page 1 move pageNumber to 2 and request page 2; if page 2 then
        // returns 5 items, no further page is requested.
        viewModel.getUserFilesResponse.observe(this){
            if(it.isSuccessful && !it.body.isNullOrEmpty()){
                // A full page means there may be more files to fetch
                if (it.body?.size!! >= 12){
                    pageNumber += 1
                    viewModel.getUserFiles(pageNumber)
                }


                // A second response can only be appended after the first one has created the list.
                if (assetsList != null){
                    assetsList?.addAll(it.body!!)
                }
                else{
                    assetsList = it.body
                }
                initRecycler( assetsList)
            }
            else if (it.isSuccessful.not()){
                showToast(it.exception?.message.toString())
            }
        }

        binding.AddImageFAB.setOnClickListener{
            uploadPhoto()
        }

        // The observer is bound to this activity, and only uploads whose id starts with the prefix
        // in the final lambda reach this delegate.
        RequestObserver(this ,this, object : RequestObserverDelegate {
            override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
            }

            override fun onCompletedWhileNotObserving() {
                TODO("Not yet implemented")
            }

            override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {

            }

            override fun onProgress(context: Context, uploadInfo: UploadInfo) {
                showToast("در حال بارگزاری")
            }

            override fun onSuccess(
                context: Context,
                uploadInfo: UploadInfo,
                serverResponse: ServerResponse
            ) {
                // The list is cleared rather than set to null, so the reload from page 1 appends
                // into the emptied list.
                if (serverResponse.isSuccessful){
                    assetsList?.clear()
                    pageNumber = 1
                    viewModel.getUserFiles(pageNumber)
                }
            }

        }, {it.uploadId.startsWith("arhmap")})
    }

    fun uploadPhoto(){
        checkAndRequestPermissions()
        // The picked image is cropped and compressed with a limit of 2048, and its result is
        // capped at 1920 by 1920.
        ImagePicker.with(this@MyFilesActivity)
            .crop()
            .compress(2048)
            .maxResultSize(1920, 1920)
            .start()
    }

    /**
     * Returns true only when both permissions are already granted; otherwise it requests the
     * missing ones under request code 1001 and returns false. Notification permission always
     * counts as granted below Android 13.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        // Notifications need no runtime permission before Android 13
        val notificationPermission = if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            PackageManager.PERMISSION_GRANTED
        }

        val missingPermissions = mutableListOf<String>()

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.CAMERA)
        }
        if (notificationPermission != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        return if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                missingPermissions.toTypedArray(),
                1001
            )
            false
        } else {
            true
        }
    }



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker reports through resultCode. RESULT_OK carries the picked image's Uri in data,
        // an ImagePicker error carries its message, and any other code is shown as a cancel.
        when (resultCode){
            Activity.RESULT_OK -> {
                viewModel.uploadImage(data?.data!! , this)
            }
            ImagePicker.RESULT_ERROR -> {
                showToast(ImagePicker.getError(data))
            }
            else -> {
                showToast("لغو شد")
            }
        }
    }
    /**
     * A null or empty list returns early and leaves the current adapter in place; otherwise a new
     * adapter replaces the old one on every call.
     */
    private fun initRecycler(pouyeshFiles: UserAsset? ){
        if (pouyeshFiles.isNullOrEmpty()) return
        val adapter = PouyeshAdapter(pouyeshFiles,
            {items ->
                val intent = Intent(this,LabelingActivity::class.java)
                intent.putExtra("item_data" , items)
                startActivity(intent)
            },
            {items ->
                val intent = Intent(this,AddDescriptionActivity::class.java)
                intent.putExtra("file_id" , items.id)
                startActivity(intent)
            },
            {id ->
                showReportDialog(id)
            }
        )
        binding.eventParticipateRecycler.layoutManager = LinearLayoutManager(this)
        binding.eventParticipateRecycler.adapter =adapter
    }


    fun showToast(string: String){
        Toast.makeText(this ,string,Toast.LENGTH_SHORT).show()
    }


    /**
     * The reason list comes from the report_reasons string array.
     */
    private fun showReportDialog(fileId: Int) {
        val reportReasons = resources.getStringArray(R.array.report_reasons)

        val builder = AlertDialog.Builder(this)
        builder.setTitle("گزارش محتوای نامناسب                 ")
            .setItems(reportReasons) { _, which ->
                viewModel.reportImage(fileId, which + 1)
                viewModel.reportImageResponse.observe(this) {
                    if (it.isSuccessful){
                        showToast("گزارش شما بررسی خواهد شد ")
                    }
                }
            }
            .setNegativeButton("لغو", null)

        builder.show()
    }
}
