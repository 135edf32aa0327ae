/*
 * Runs the launch screen: it may warn about dark mode, then, when a network is available, asks the
 * view model for the version list and observes the answer. A newer server version opens an update
 * dialog. Otherwise, or when the response fails, navigateToNextScreen chooses MainActivity or
 * LoginActivity depending on whether the repository holds users, then closes this screen. Without
 * a network it shows a toast and finishes after 1.5 seconds.
 */
package com.jalleren.intellimage.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalleren.intellimage.data.api.Repository
import com.jalleren.intellimage.databinding.ActivitySplashBinding
import com.jalleren.intellimage.utills.isNetworkAvailable
import com.jalleren.intellimage.viewModels.SplashActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {
    private val viewModel: SplashActivityViewModel by viewModels()
    private lateinit var binding: ActivitySplashBinding

    /**
     * Injected by Hilt and read only in navigateToNextScreen to choose the next screen.
     */
    @Inject
    lateinit var userRepository: Repository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toast appears only when both the manufacturer check and dark mode hold. It is
        // advisory and never stops the startup flow.
        if (isXiaomiDevice()) {
            if (isDarkModeEnabled(this)) {
                Toast.makeText(
                    this,
                    "برای اجرای بهتر نرم افزار لطفا حالت تاریک را خاموش کنید.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }


        if (isNetworkAvailable(this)) {

            viewModel.getVersionList()

            // Observed with this activity as lifecycle owner, so the result arrives on the main
            // thread while the activity is active. That is why dialogs can be shown directly from
            // here.
            viewModel.getVersionList.observe(this) { response ->

                if (response.isSuccessful) {
                    val versionName =
                        packageManager.getPackageInfo(packageName, 0).versionName
                    // Only the first entry of the response body is read; an empty list or a missing
                    // version asks for no update.
                    val version: String? = response.body?.firstOrNull()?.version
                    // A null force is treated as 0 below, which gives the dismissable dialog.
                    val force: Int? = response.body?.firstOrNull()?.force

                    // For example, installed "1.2" against server "1.10" compares 2 < 10 and shows
                    // the dialog. Installed "1.3" against "1.3" navigates on.
                    if (version != null && isAppVersionLower(versionName, version)) {
                        // The first entry's description serves as the update address, with a fixed
                        // fallback when it is null.
                        val updateUrl: String =
                            response.body?.get(0)?.description ?: "http://app-updates.example"
                        showUpdateDialog(updateUrl, force ?: 0)

                    } else {
                        navigateToNextScreen()
                    }
                } else {
                    // A failed version check never blocks the user; startup continues as if no
                    // update exists.
                    navigateToNextScreen()
                }

            }
        } else {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@SplashActivity,
                        "برنامه بدون دسترسی به اینترنت قابل اجرا نمیباشد",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Keeps the activity alive long enough for the toast to be seen before closing.
                delay(1500)
                finish()
            }
        }
    }

    private fun showUpdateDialog(updateUrl: String, force: Int) {
        // A force of 0 allows postponing; any other value makes the update mandatory.
        if (force == 0) {
            AlertDialog.Builder(this)
                .setTitle("بروز رسانی")
                .setMessage("نسخه جدیدی از برنامه منتشر شده است لطفا برنامه را بروز رسانی کنید")
                .setPositiveButton("بروزرسانی") { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Opening the address leaves this dialog's flow without navigating onward, so
                    // the splash screen stays behind the viewer.
                    intent.data = Uri.parse(updateUrl)
                    startActivity(intent)
                }
                .setNegativeButton("فعلا نه") { dialog, _ ->
                    dialog.dismiss()
                    navigateToNextScreen()
                }
                .setCancelable(false)
                .show()
        } else {
            // There is no negative button and the dialog is not cancelable, so the only way out of
            // this screen is the update link.
            AlertDialog.Builder(this)
                .setTitle("بروز رسانی")
                .setMessage("نسخه جدیدی از برنامه منتشر شده است نیاز است که حتما برنامه را بروزرسانی کنید")
                .setPositiveButton("بروزرسانی") { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(updateUrl)
                    startActivity(intent)
                }
                .setCancelable(false)
                .show()
        }

    }

    fun isXiaomiDevice(): Boolean {
        return Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
    }

    fun isDarkModeEnabled(context: Context): Boolean {
        // The infix and binds tighter than ==, so the night bits are masked first and then
        // compared with UI_MODE_NIGHT_YES.
        return context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    private fun navigateToNextScreen() {
        lifecycleScope.launch {
            // hasUsers runs off the main thread, and the chosen activity is started from there.
            withContext(Dispatchers.IO) {
                val hasUsers = userRepository.hasUsers()
                val intent = if (hasUsers) {
                    Intent(this@SplashActivity, MainActivity::class.java)
                } else {
                    Intent(this@SplashActivity, LoginActivity::class.java)
                }
                startActivity(intent)
            }
            // finish runs back on lifecycleScope's main context two seconds after the next
            // activity starts.
            delay(2000)
            finish() // Close splash screen
        }
    }

    /**
     * Parts are compared numerically, not as text. "1.2" against "1.10" is lower because 2 < 10,
     * and "1.2" against "1.2.0" is lower because the API version has more parts.
     */
    fun isAppVersionLower(appVersion: String, apiVersion: String): Boolean {
        val currentParts = appVersion.split(".")
        val apiParts = apiVersion.split(".")

        val commonLength =
            minOf(currentParts.size, apiParts.size) // Ensure we do not compare out-of-bounds

        for (i in 0 until commonLength) {
            // A part that is not an integer, such as "2-beta", makes toInt throw
            // NumberFormatException, which is not caught here.
            val currentPart = currentParts[i].toInt()
            val apiPart = apiParts[i].toInt()
            if (currentPart < apiPart) return true
            if (currentPart > apiPart) return false
        }

        // With an equal common prefix, the version with more parts counts as newer
        return currentParts.size < apiParts.size
    }
}
