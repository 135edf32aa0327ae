/*
 * Shows one scan's images in a list, merged from a scan-file source and a user-file source that
 * are each fetched page by page, and lets the user upload a new picked image or report an existing
 * one. The view model's token LiveData gates both first fetches. Each page that arrives is
 * appended to the shared allFiles list and the adapter is rebuilt. A successful upload, reported
 * through the upload-service observer, clears that list and resets both page counters so that both
 * sources are loaded again from page one.
 */
package com.jalleren.intellimage.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.UserAsset
import com.jalleren.intellimage.databinding.ActivityPouyeshBinding
import com.jalleren.intellimage.view.adapters.PouyeshAdapter
import com.jalleren.intellimage.viewModels.PouyeshActivityViewModel
import com.github.dhaval2404.imagepicker.ImagePicker
import dagger.hilt.android.AndroidEntryPoint
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

@AndroidEntryPoint(BaseActivity::class)
class PouyeshActivity : Hilt_PouyeshActivity() {

    private lateinit var binding: ActivityPouyeshBinding

    private val viewModel: PouyeshActivityViewModel by viewModels()
    /**
     * Read from the "pouyesh" intent extra, and 0 when the extra is absent. It is sent with every
     * fetch and upload.
     */
    private var scanId = 0

    /**
     * One list is shared by both response observers, so scan files and user files end up mixed in
     * arrival order. It stays null until the first non-empty page arrives, and after an upload it
     * is cleared rather than set back to null.
     */
    var allFiles: UserAsset? = null
    /**
     * Each counter is the next page to request for its own source. It only grows when a page comes
     * back full.
     */
    var userFilePageNumber = 1
    var scanFilePageNumber = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPouyeshBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.getUserToken()
        scanId = intent.getIntExtra("pouyesh", 0)

        // Both fetches wait for a token value. Every later emission of token starts both sources
        // again from their current page numbers.
        viewModel.token.observe(this@PouyeshActivity) {
            viewModel.getScanFiles(scanId, scanFilePageNumber)
            viewModel.getUserFiles(userFilePageNumber, scanId)
        }


        viewModel.getScanListItem.observe(this) { response ->
            if (response.isSuccessful && response.body?.isNotEmpty() == true) {
                val files = response.body!!
                // A full page of 12 items means there may be another page to load
                if (files.size >= 12) {
                    scanFilePageNumber++
                    viewModel.getScanFiles(scanId, scanFilePageNumber)
                }

                // The first non-empty page becomes the list itself, and later pages are appended
                // to it.
                if (allFiles == null) {
                    allFiles = files
                } else {
                    allFiles?.addAll(files)
                }

                initView(allFiles)
            } else if (response.isSuccessful && (allFiles == null || allFiles?.isEmpty() == true) && scanFilePageNumber == 1) {
                showToast("عکسی وجود ندارد. شما اولین عکس را اضافه کنید")

            } else if (!response.isSuccessful) {
                // Only failed responses reach this branch. A successful empty page after page 1
                // just ends the paging without any message.
                showToast(response.exception?.message.toString())
            }
        }
        viewModel.getUserFilesResponse.observe(this) { filesResponse ->
            if (filesResponse.isSuccessful && filesResponse.body?.isNotEmpty() == true) {
                val files = filesResponse.body!!
                if (files.size >= 12) {
                    userFilePageNumber++
                    viewModel.getUserFiles(userFilePageNumber, scanId)
                }
                // When allFiles is null, the safe call gives null and the run block assigns the
                // page instead. So the first page of either source creates the list.
                allFiles?.addAll(files) ?: run {
                    allFiles = files
                }

                initView(allFiles)
            } else if (filesResponse.isSuccessful && (allFiles == null || allFiles?.isEmpty() == true) && scanFilePageNumber == 1) {
                showToast("عکسی وجود ندارد. شما اولین عکس را اضافه کنید")

            }
        }

        // The picker is started right after the permission request is issued, whatever that check
        // returns.
        binding.AddImageFAB.setOnClickListener {
            checkAndRequestPermissions()
            ImagePicker.with(this)
                .crop()
                .compress(2048)
                .maxResultSize(1920, 1920)
                .start()
        }

        // The observer is tied to this activity's lifecycle. The last lambda filters events, so
        // only uploads whose id starts with "arhmap" reach the delegate.
        RequestObserver(this@PouyeshActivity, this, object : RequestObserverDelegate {
            override fun onProgress(context: Context, uploadInfo: UploadInfo) {
                showToast("در حال بارگزاری")

            }

            override fun onSuccess(
                context: Context,
                uploadInfo: UploadInfo,
                serverResponse: ServerResponse
            ) {
                // After a successful upload the list is emptied and both page counters go back to
                // 1, so the reload starts from the first page of both lists and includes the new
                // image.
                if (serverResponse.isSuccessful) {
                    // The list is emptied but stays non-null, so the reloaded pages are appended
                    // to it through addAll.
                    allFiles?.clear()
                    userFilePageNumber = 1
                    scanFilePageNumber = 1
                    viewModel.getScanFiles(scanId, scanFilePageNumber)
                    viewModel.getUserFiles(userFilePageNumber, scanId)
                }
            }

            override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
            }

            override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
            }

            override fun onCompletedWhileNotObserving() {
            }

        }, { uploadInfo ->
            uploadInfo.uploadId.startsWith("arhmap")
        })

    }

    /**
     * A new adapter and layout manager are built on every call, so each arriving page redraws the
     * whole list. A null or empty list leaves the previous adapter in place.
     */
    private fun initView(pouyeshFiles: UserAsset?) {
        if (!pouyeshFiles.isNullOrEmpty()) {
            val listadapter = PouyeshAdapter(
                pouyeshFiles,
                { clickedItem ->
                    val intent = Intent(this, LabelingActivity::class.java)
                    // The whole clicked item goes into the extra, while the description screen
                    // below gets only its id.
                    intent.putExtra("item_data", clickedItem)
                    startActivity(intent)
                },
                { clickedItem ->
                    val intent = Intent(this, AddDescriptionActivity::class.java)
                    intent.putExtra("file_id", clickedItem.id)
                    startActivity(intent)
                },
                { fileId ->
                    showReportDialog(fileId)
                }
            )
            binding.pouyeshRecycler.layoutManager = LinearLayoutManager(this)
            binding.pouyeshRecycler.adapter = listadapter
        }
    }

    /**
     * Only the permissions not yet granted are collected. For example, if the camera is granted
     * and notifications are not, only POST_NOTIFICATIONS is requested. It returns true only when
     * nothing had to be requested.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val notificationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)

        val permissionsNeeded = mutableListOf<String>()

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA)
        }
        if (notificationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        return if (permissionsNeeded.isNotEmpty()) {
            // 1001 is the request code; no permission-result callback is shown.
            ActivityCompat.requestPermissions(this, permissionsNeeded.toTypedArray(), 1001)
            false
        } else {
            true
        }
    }

    /**
     * The branch depends only on resultCode, not on requestCode. Any OK result is treated as a
     * picked image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                // User picked an image
                val imageUri: Uri? = data?.data
                // The picked Uri is forced non-null and passed with the scan id. The upload's
                // outcome comes back through the RequestObserver set up in onCreate.
                viewModel.uploadImage(imageUri!!, scanId, this)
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
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog items come from the report_reasons string array.
     */
    private fun showReportDialog(fileId: Int) {
        val reasons = resources.getStringArray(R.array.report_reasons)
        val builder = AlertDialog.Builder(this).apply {
            setTitle("گزارش محتوای نامناسب                 ")
            setItems(reasons) { _, which ->
                viewModel.reportImage(fileId, which + 1)
                // A new observer is added on each item choice, so after two reports, one
                // reportImageResponse emission shows the toast twice.
                viewModel.reportImageResponse.observe(this@PouyeshActivity) { response ->
                    if (response.isSuccessful) {
                        showToast("گزارش شما بررسی خواهد شد ")
                    }
                }
            }
            setNegativeButton("لغو", null)
        }
        builder.show()
    }
}
