/*
 * Runs a two-step sign-in screen in which one text field first takes a phone number and then,
 * after the server accepts it, the one-time code sent to that number. The login button's click
 * handler validates the field and asks LoginActivityViewModel to request or submit a code. The
 * view model's two observed states call the response handlers, which switch the screen between
 * steps or save the user and open MainActivity. The stateOnOtp flag decides what each click does,
 * and a countdown timer started on entering the code step sends the user back to the phone step
 * when it runs out.
 */
package com.jalleren.intellimage.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.ApiException
import com.jalleren.intellimage.data.api.SimpleResponse
import com.jalleren.intellimage.data.api.entities.OtpRequestModel
import com.jalleren.intellimage.data.api.entities.OtpSubmitModel
import com.jalleren.intellimage.data.database.entities.UserProfile
import com.jalleren.intellimage.databinding.ActivityLoginBinding
import com.jalleren.intellimage.utills.SharedPreferencesUtil
import com.jalleren.intellimage.utills.convertToEnglishNumbers
import com.jalleren.intellimage.utills.enablePersianNumbersConversion
import com.jalleren.intellimage.utills.isNetworkAvailable
import com.jalleren.intellimage.viewModels.LoginActivityViewModel
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.net.SocketTimeoutException

/**
 * Hilt injects dependencies into this activity through the Hilt_LoginActivity superclass it
 * extends.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    private val loginViewModel by viewModels<LoginActivityViewModel>()
    private lateinit var binding: ActivityLoginBinding
    lateinit var sharedPreferences: SharedPreferencesUtil
    /**
     * False means the field holds a phone number and true means it holds the received code; it is
     * set only by navigateToEnterOtp and navigateToPhoneNumber.
     */
    private var stateOnOtp = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * The code step lasts 120000 ms, which is 120 seconds, counted down in 1000 ms ticks by
     * startCountdownTimer.
     */
    private var COUNTDOWN_TIME: Long = 120000
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()


    }

    /**
     * Must run before anything touches binding, since binding is assigned here. Observers are
     * registered once here, so later view-model results always arrive through the two handlers
     * below.
     */
    private fun initView() {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Captured by the click listener, so it keeps the number entered in the phone step across
        // clicks and supplies it again when the code is submitted.
        var userPhoneNumber: String = ""
        sharedPreferences = SharedPreferencesUtil(this)


        // با تغییر متن، دکمه ورود دوباره فعال میشود
        binding.editTextPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit re-enables the button, so after a failed attempt the user can retry as
                // soon as the text changes.
                binding.LoginButton.setEnabled(true)
            }
        })
        binding.editTextPhone.enablePersianNumbersConversion()
        // يک فوکوس خودکار روی فیلد متنی ایجاد میکند و نمایش کیبرد را به اجبار برای کاربر میدهد

        binding.editTextPhone.postDelayed({
            // The 300 ms delay lets the freshly set layout attach before focus is requested and
            // the keyboard is forced open.
            binding.editTextPhone.requestFocus()
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.editTextPhone, InputMethodManager.SHOW_FORCED)
        }, 300)

        // ريدايرکت به قوانين
        binding.textView5.setOnClickListener {
            // Opens the rules page in whatever app handles a VIEW intent for that address.
            val intentWeb = Intent(Intent.ACTION_VIEW)
            intentWeb.data = Uri.parse("http://rules-portal.example/rules")
            startActivity(intentWeb)
        }
        // قسمت هندل کل ورود کاربر
        binding.LoginButton.setOnClickListener {
            // Every branch below either ends the loading state with doResult(false) or hands off
            // to the view model, whose observed response then calls doResult.
            binding.LoginButton.startLoading()
            try {

            // Without a network, nothing is sent and a snackbar is shown instead.
            if (isNetworkAvailable(this)) {
                // In the phone step, input shorter than 10 characters is rejected before any
                // request; for example, 9 digits fail and 10 digits are sent.
                if (!stateOnOtp) {
                    // وارد کردن شماره و گرفتن یوزر فون را انجام میدهد
                    if (binding.editTextPhone.text.length < 10) {
                        binding.LoginButton.doResult(false)
                        showToast("فرمت شماره همراه صحیح نمیباشد")
                    } else {
                        // The raw text is kept, and it is converted with convertToEnglishNumbers
                        // each time it is sent.
                        userPhoneNumber = binding.editTextPhone.text.toString()
                        loginViewModel.postOtpRequest(userPhoneNumber.convertToEnglishNumbers())
                    }
                } else {
                    // The checkbox must be ticked before a code is accepted; otherwise the attempt
                    // fails with a toast.
                    if (binding.checkBox2.isChecked) {
                        // وارد کردن اوتپی و گرفتن توکن از سمت سرور

                        if (binding.editTextPhone.text.isNullOrEmpty()) {
                            binding.LoginButton.doResult(false)
                            showToast("لطفا کد ارسالی را وارد فرمایید")
                        } else {
                            // Only codes of 5 to 8 characters are submitted; for example, 4 or 9
                            // characters are rejected locally.
                            if (binding.editTextPhone.text.length < 5 || binding.editTextPhone.text.length >= 9) {

                                binding.LoginButton.doResult(false)
                                showToast("کد ارسالی صحیح نمیباشد")
                            } else {
                                loginViewModel.submitOtpRequest(
                                    userPhoneNumber.convertToEnglishNumbers(),
                                    binding.editTextPhone.text.toString().convertToEnglishNumbers()
                                )
                            }
                        }
                    } else {
                        binding.LoginButton.doResult(false)
                        showToast("لطفا ابتدا با قوانین ما موافقت فرمایید")
                    }
                }


            } else {
                binding.LoginButton.doResult(false)
                Snackbar.make(
                    binding.root,
                    "لطفا اتصال به اینترنت را برقرار کنید",
                    Snackbar.LENGTH_LONG
                ).show()
            }
            } catch (e: Exception) {
                // Any exception resets the button, but a snackbar is shown only for a socket
                // timeout; other exceptions pass silently.
                binding.LoginButton.doResult(false)
                if (e is SocketTimeoutException) {
                    Snackbar.make(
                        binding.root,
                        "لطفا اتصال به اینترنت را برقرار کنید",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }

        }


        // Lets the user leave the code step, which also cancels the running countdown.
        binding.newOtpCode.setOnClickListener {
            navigateToPhoneNumber()
        }

        loginViewModel.otpSubmitState.observe(this) { response ->
            handleOtpSubmitResponse(response)
        }
        loginViewModel.otpRequestState.observe(this) { response ->
            handleOtpRequestResponse(response)
        }

    }

    /**
     * On success the screen moves to the code step and starts the timer; on failure it shows a
     * toast that depends on the ApiException subtype, and any other exception type shows nothing.
     */
    private fun handleOtpRequestResponse(response: SimpleResponse<OtpRequestModel>) {
        if (response.isSuccessful) {
            binding.LoginButton.doResult(true)

            navigateToEnterOtp()
        } else {
            binding.LoginButton.doResult(false)

            when (val error = response.exception) {
                is ApiException.HttpError -> showToast("HTTP Error ${error.code}: ${error.errorBody}")
                is ApiException.NetworkError -> showToast("فرمت شماره تلفن صحیح نمی باشد")
                is ApiException.UnexpectedError -> showToast("Unexpected Error: ${error.message}")
                else -> {}
            }

        }


    }

    /**
     * On success, the user fields from the response body are copied into a UserProfile and passed
     * to loginUser before MainActivity opens; on failure it shows a toast chosen the same way as
     * in handleOtpRequestResponse.
     */
    private fun handleOtpSubmitResponse(response: SimpleResponse<OtpSubmitModel>) {
        if (response.isSuccessful) {
            binding.LoginButton.doResult(true)

            val name = response.body?.user?.name
            val cardNumber = response.body?.user?.card_number
            val image = response.body?.user?.image
            val cellphone = response.body?.user?.cellphone
            val balance = response.body?.user?.balance
            val filesCount = response.body?.user?.files_count
            val fileLabelsCount = response.body?.user?.file_labels_count
            val verifiedFileLabelsCount = response.body?.user?.verified_file_labels_count
            // A successful response must carry a body with a token, or this non-null assertion
            // throws; the user fields, by contrast, may each be null.
            val token = response.body?.token!!

            loginViewModel.loginUser(
                UserProfile(
                    0,
                    name,
                    cardNumber,
                    image,
                    cellphone,
                    balance,
                    filesCount,
                    fileLabelsCount,
                    verifiedFileLabelsCount,
                    token
                )
            )

            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            // Finishing removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            finish()

        } else {
            binding.LoginButton.doResult(false)

            when (val error = response.exception) {
                is ApiException.HttpError -> showToast("HTTP Error ${error.code}: ${error.errorBody}")
                is ApiException.NetworkError -> showToast("کد وارد شده صحیح نمیباشد")
                is ApiException.UnexpectedError -> showToast("Unexpected Error: ${error.message}")
                else -> {}

            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each call creates and starts a new timer and replaces the stored reference, so the previous
     * timer must already be cancelled or finished, as it is whenever a request succeeds from the
     * phone step.
     */
    private fun startCountdownTimer() {
        countDownTimer = object : CountDownTimer(COUNTDOWN_TIME, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // The window is as wide as one tick, so normally exactly one tick falls inside it,
                // about 20 seconds before expiry; for example, a tick at 19995 ms shows the
                // warning, while the ticks near 21000 and 18000 ms do not.
                if (millisUntilFinished in 19001L..20000L) {
                    showToast("۲۰ ثانیه تا انقضا کد")
                }
            }

            // On expiry the screen returns to the phone step, so the user must request a new code.
            override fun onFinish() {
                showToast("کد ارسالی انقضا یافت")
                navigateToPhoneNumber()
            }
        }.start()
    }


    /**
     * Clears the field so the phone number does not carry over as the code, and reveals the resend
     * link, rules link and checkbox that apply only to this step.
     */
    private fun navigateToEnterOtp() {
        stateOnOtp = true

        binding.newOtpCode.visibility = View.VISIBLE
        binding.textView5.visibility = View.VISIBLE
        binding.checkBox2.visibility = View.VISIBLE
        binding.editTextPhone.text.clear()
        binding.editTextPhone.hint = "۱۲۳۴۵۶"
        binding.BoxTextView.text = "کد دریافتی :"
        binding.TitleTextView.text = "تایید شماره تلفن"
        binding.TitleTextView.textSize = 18F
        startCountdownTimer()

    }

    /**
     * Undoes navigateToEnterOtp's visibility, hint and title changes and cancels the timer, but
     * leaves the field text and the stored phone number as they are.
     */
    private fun navigateToPhoneNumber() {
        stateOnOtp = false
        binding.newOtpCode.visibility = View.GONE
        binding.textView5.visibility = View.GONE
        binding.checkBox2.visibility = View.GONE
        binding.editTextPhone.hint = "۹۱۲۳۴۵۶۷۸۹"
        binding.BoxTextView.text = this.resources.getText(R.string.StateOneBoxTitleText)
        binding.TitleTextView.text = this.resources.getText(R.string.StateOneLoginTitleText)
        binding.TitleTextView.textSize = 24F
        resetCountdownTimer()
    }

    /**
     * Cancelling stops further onTick and onFinish callbacks; it does nothing when no timer has
     * been started yet.
     */
    private fun resetCountdownTimer() {
        // متوقف کردن تایمر
        countDownTimer?.cancel()
    }

    /**
     * Cancels the timer so its callbacks cannot show toasts or change views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetCountdownTimer()
    }


}
