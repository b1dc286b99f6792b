/*
 * Runs the activation-code step of registration: it reads the country, phone number and activation
 * data from its arguments, shows the number in the title and collects a code that is sent as a
 * VerifyCodeJob. The code is submitted by the OK button, the keyboard Done action, or
 * automatically once the field holds five characters, which also happens when onSmsReceived fills
 * it. A countdown hides the resend button until about one second is left, and pressing resend
 * queues a ResendCodeJob. Job results arrive through the onEvent overloads, and the first verify
 * success opens MainActivity or FirstProfileInfoActivity. If the fragment is not resumed at that
 * moment, the move waits until onResume.
 */
package mobi.melteren.ott.view.registeration.activation

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import java.math.BigInteger

import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.componentsutils.ui.ActivityUi
import mobi.melteren.ott.R
import mobi.melteren.ott.ViewIds
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.ServerErrorCode
import mobi.melteren.ott.logic.call.SipAccountManager
import mobi.melteren.ott.logic.fcm.FcmRegistrationJob
import mobi.melteren.ott.logic.jobs.connect.ConnectChatServerJob
import mobi.melteren.ott.logic.jobs.registration.activation.events.ResendCodeErrorEvent
import mobi.melteren.ott.logic.jobs.registration.activation.events.ResendCodeSuccessEvent
import mobi.melteren.ott.logic.jobs.registration.activation.events.VerifyCodeErrorEvent
import mobi.melteren.ott.logic.jobs.registration.activation.events.VerifyCodeSuccessEvent
import mobi.melteren.ott.logic.jobs.registration.activation.requests.ResendCodeJob
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob
import mobi.melteren.ott.logic.permissions.PermissionHelper
import mobi.melteren.ott.view.components.toolbar.ToolbarFragment2
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.conversation.search.KeyboardUtils
import mobi.melteren.ott.view.main.ShakeHelper
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity
import mobi.melteren.ott.view.registeration.RegistrationFlow
import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryFragment
import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryState
import mobi.melteren.ott.view.registeration.profileinfo.FirstProfileInfoActivity
import mobi.melteren.ott.view.tools.ConnectivityUtils
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog
import org.linphone.RegisterType

class ActivationCodeFragment : ToolbarFragment2(), ActivationView {

    private var countryName: String? = null
    private var countryCode: String? = null
    private var phoneNumber: String? = null
    private var activationData: String? = null

    private var activationTrace: Trace? = null

    private var fullPhoneNumber: String? = null
    private var resendCodePending: Boolean = false
    /**
     * Seconds left before the resend button shows; it is overwritten on each timer tick and set
     * back to 16 by resetResendCountdown.
     */
    private var resendCodeRemainingSeconds = 16
    private var isRunning = false
    /**
     * Becomes true on the first VerifyCodeSuccessEvent and is never cleared, so later success
     * events are ignored.
     */
    private var smsHandled = false
    private var isResumed = false
    /**
     * Holds a success event that arrived while the fragment was not resumed; onResume consumes it
     * and clears it.
     */
    private var pendingSuccessEvent: VerifyCodeSuccessEvent? = null

    /**
     * Registered for SMS broadcasts in onResume and unregistered in onPause; once onResume sets it
     * to null for lack of permission, later resumes register nothing.
     */
    private var receiver: BroadcastReceiver? = SmsReceiver(this)

    // ===========================
    // HELPERS
    // ===========================

    private fun resetResendCountdown() {
        // Must be called before startResendCodeCountdown when restarting, because a remaining
        // value of 1 makes that method show the button at once.
        resendCodePending = false
        resendCodeRemainingSeconds = 16
    }

    private fun startResendCodeCountdown() {
        // A value of 1 means an earlier countdown already reached its end without a reset, so no
        // new timer is started.
        if (resendCodeRemainingSeconds == 1) {
            showResendButton()
            return
        }

        isRunning = true
        // The resend button appears when one second is left
        object : CountDownTimer(resendCodeRemainingSeconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division turns any 1000–1999 ms left into 1, and that tick is the one
                // that shows the button; onFinish does nothing, so the button only ever appears
                // from a tick.
                resendCodeRemainingSeconds = (millisUntilFinished / 1000).toInt()
                if (resendCodeRemainingSeconds - 1 == 0) {
                    showResendButton()
                }
            }

            override fun onFinish() {}
        }.start()
    }

    private fun showResendButton() {
        isRunning = false
        // Uses the safe view reference, so a tick that fires after the view is gone finds no views
        // to change.
        ViewUtils.setVisible(view?.findViewById<View>(ViewIds.Ids.resendSmsTextView), true)
        ViewUtils.setVisible(view?.findViewById<View>(ViewIds.Ids.progressView), false)
    }

    /**
     * Returns null for a missing field or empty text, so callers need only a null-or-empty check.
     */
    private fun getVerificationCode(): String? {
        val editText = view?.findViewById<EditText>(ViewIds.Ids.activationCodeEditText)
        if (editText != null && editText.text != null && editText.text.toString().isNotEmpty()) {
            return editText.text.toString()
        }
        return null
    }

    private fun registerAfterActivation() {
        // Queues FCM registration only while the app is not yet registered, has stored activation
        // data and has no FCM registration yet.
        if (!AppPrefSetting.getInstance()
                .isRegistered && AppPrefSetting.getInstance()
                .hasActivationData() && !AppPrefSetting.getInstance().isFcmRegistered
        ) {
            Logger.debug("OK REGISTERED CALLED")
            JobDispatcher.addJobInBackground(FcmRegistrationJob())
        }
    }

    private fun openMainPage() {
        // Unlike openProfileInfo, this path also marks registration complete and starts the chat
        // and SIP connections before leaving.
        AppPrefSetting.getInstance().markRegistrationComplete()
        JobDispatcher.addJobInBackground(ConnectChatServerJob())
        // A failed SIP registration is only logged, so the move to the main page still goes ahead.
        try {
            SipAccountManager.registerAccount(RegisterType.CHAT, null)
        } catch (e: Exception) {
            Logger.error(e)
        }
        this.startActivity(Intent(requireActivity(), MainActivity::class.java))
        requireActivity().finish()
        PhoneAndCountryState.clear()
        requireActivity().overridePendingTransition(
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left
        )
    }

    private fun openProfileInfo() {
        this.startActivity(Intent(requireActivity(), FirstProfileInfoActivity::class.java))
        requireActivity().finish()
        PhoneAndCountryState.clear()
        requireActivity().overridePendingTransition(
            R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left
        )
    }

    /**
     * Goes back to phone entry, prefilled with the code and number only when the name, code and
     * number are all non-empty. The non-short-circuit or checks every field, and the name is
     * checked but not passed on.
     */
    private fun openPreviousPage() {
        val phoneAndCountryFragment: PhoneAndCountryFragment =
            if (countryName.isNullOrEmpty() or countryCode.isNullOrEmpty() or phoneNumber.isNullOrEmpty()
            ) {
                PhoneAndCountryFragment()
            } else {
                PhoneAndCountryFragment.newInstance(countryCode!!, phoneNumber!!)
            }

        // Needs the fragment to be attached, because the manager is unwrapped with !!.
        val manager: FragmentManager? = getFragmentManager()
        val transaction: FragmentTransaction = manager!!.beginTransaction()
        transaction.replace(R.id.container_frame, phoneAndCountryFragment)
        // The swap is not added to the back stack, so Back does not return to this code screen.
        transaction.disallowAddToBackStack()
        transaction.commit()
    }

    fun sendVerifyCode() {
        // The trace started in onCreate is stopped on every call, including calls that fail
        // because the field is empty.
        activationTrace!!.stop()
        requireActivity().runOnUiThread {
            val verificationCode: String? = getVerificationCode()
            if (!verificationCode.isNullOrEmpty()) {
                // The job is queued on the dispatcher, and the wait dialog is tied to it until an
                // onEvent handler dismisses the dialog.
                val job = VerifyCodeJob(
                    verificationCode,
                    activationData
                )
                JobDispatcher.addJob(job)
                WaitDialog.getInstance().showWithJob(requireActivity(), job)
            } else {
                // When the field is empty, nothing is sent; the field shakes and a toast asks for
                // a code.
                ShakeHelper.shakeViews(view?.findViewById<View>(ViewIds.Ids.activationCodeEditText))
                Toast.makeText(
                        requireActivity(),
                        ResourceUtils.getString(R.string.the_activation_code_must_not_empty),
                        Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    // ===========================
    // LIFECYCLE
    // ===========================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val args = arguments
        // All three keys must be present before any field is read; the country name key is not
        // required, so countryName can still be null.
        if (args != null &&
            args.containsKey("KEY_COUNTRY_CODE") &&
            args.containsKey("KEY_PHONE_NUMBER") &&
            args.containsKey("KEY_ACTIVATION_DATA")
        ) {
            countryName = args.getString("KEY_COUNTRY_NAME")
            countryCode = args.getString("KEY_COUNTRY_CODE")
            phoneNumber = args.getString("KEY_PHONE_NUMBER")
            activationData = args.getString("KEY_ACTIVATION_DATA")
        }

        // Measures the time from screen creation to the first call of sendVerifyCode.
        activationTrace = FirebasePerformance.getInstance().newTrace("activationDelay")
        activationTrace!!.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_activation_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ActivityUi.setActionBarTitle(requireActivity(), ResourceUtils.getString(R.string.activation_code))

        val toolbar = (requireActivity() as BaseActivity).getToolbar()
        // The host activity must be a BaseActivity with a toolbar. The toolbar is
        // hidden while this screen is shown.
        toolbar!!.visibility = View.GONE

        val confirmButton = view.findViewById<Button>(ViewIds.Ids.confirmButton)!!
        confirmButton.setText(ResourceUtils.getString(R.string.ok_cap))
        confirmButton.setOnClickListener {
            sendVerifyCode()
        }

        // fullPhoneNumber stays null when the code or number is missing, and the resend click
        // handler unwraps it with !!.
        if (!countryCode.isNullOrEmpty() && !phoneNumber.isNullOrEmpty()) {
            fullPhoneNumber = countryCode + phoneNumber

            val titleTextView = view.findViewById<TextView>(ViewIds.Ids.titleTextView)
            if (titleTextView != null && !fullPhoneNumber.isNullOrEmpty()) {
                // Removes every plus sign so that BigInteger can parse the digits; any other
                // non-digit character would make BigInteger throw.
                val phone = fullPhoneNumber!!.split("+").joinToString("")
                var title = getString(R.string.send_code_to_number, BigInteger(phone))

                val AppLang = AppPrefSetting.getInstance().language
                // For the "fa" language setting, the title is built again from the Persian-digit
                // form of the number.
                if (AppLang == "fa") {
                    title = getString(R.string.send_code_to_number, BigInteger(ViewUtils.toPersianDigits(phone)))
                }

                titleTextView.text = title
            }
        }

        startResendCodeCountdown()

        val resendSmsTextView = view.findViewById<AppCompatButton>(ViewIds.Ids.resendSmsTextView)!!
        resendSmsTextView.setOnClickListener {
            resendSmsTextView.visibility = View.GONE
            resetResendCountdown()
            ViewUtils.setVisible(view.findViewById<View>(ViewIds.Ids.progressView), true)
            startResendCodeCountdown()

            // Drops the first character of the combined number before sending; the button,
            // progress view and countdown change before the job is queued.
            val phoneNo = fullPhoneNumber!!.substring(1)
            JobDispatcher.addJobInBackground(ResendCodeJob(phoneNo))
        }

        val wrongNumberButton = view.findViewById<AppCompatButton>(ViewIds.Ids.incorrectNumberButton)!!
        wrongNumberButton.setOnClickListener {
            openPreviousPage()
        }
        wrongNumberButton.setTypeface(wrongNumberButton.getTypeface(), Typeface.BOLD)

        val editText = view.findViewById<EditText>(ViewIds.Ids.activationCodeEditText)!!
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Five characters trigger a submit whether they come from typing, pasting or an
                // SMS filled in by onSmsReceived.
                if (editText.length() == 5) {
                    sendVerifyCode()
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendVerifyCode()
            }
            // Returning false lets the keyboard's default Done handling run after the submit.
            false
        }

        KeyboardUtils.postToggleKeyboard(requireActivity(), editText)

        ViewUtils.applyFont(
            view.findViewById<TextView>(ViewIds.Ids.isWrongNumberTextView),
            view.findViewById<TextView>(ViewIds.Ids.titleTextView))

        // The field takes focus only when the network is up and SMS permission is missing, so the
        // code has to be typed by hand.
        if (ConnectivityUtils.isNetworkAvailable() &&
            !PermissionHelper.hasPermission(Manifest.permission.RECEIVE_SMS)
        ) {
            editText.requestFocus()
        }

        val textColor = -0xc7a09d
        val dividerColor = -0x3e3e3f
        val accentColor = -0x945d32

        ViewUtils.setEditTextColors(
            textColor,
            dividerColor,
            accentColor,
            editText)

        ViewUtils.setBackgroundTint(
            view.findViewById<AppCompatButton>(ViewIds.Ids.incorrectNumberButton),
            accentColor)

        resendSmsTextView.setTypeface(resendSmsTextView.getTypeface(), Typeface.BOLD)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_done_bar_dark, menu)

        val actionDone = menu.findItem(R.id.action_done)
        // Tints the done icon opaque white.
        ViewUtils.setDrawableColor(actionDone.icon, 0xFFFFFFFF.toInt())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home presses are consumed here without any action, so the toolbar's up arrow does
        // nothing on this screen.
        if (item.itemId == android.R.id.home) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSmsReceived(sms: String) {
        // Broadcasts may call this off the UI thread, so the field is updated on the UI thread; an
        // empty SMS or a missing view is ignored.
        requireActivity().runOnUiThread {
            val editText = view?.findViewById<EditText>(ViewIds.Ids.activationCodeEditText)

            if (editText != null && sms.isNotEmpty()) {
                editText.setText(sms)
                editText.requestFocus()
            }
        }
    }

    // ===========================
    // EVENTS
    // ===========================

    fun onEvent(event: ResendCodeSuccessEvent) {
        requireActivity().runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            // After 600 ms the countdown restarts from 16 and the resend button hides again.
            Handler().postDelayed({
                resetResendCountdown()
                ViewUtils.setVisible(view?.findViewById<View>(ViewIds.Ids.resendSmsTextView), false)
                startResendCodeCountdown()
            }, 600)
        }
    }

    fun onEvent(event: ResendCodeErrorEvent) {
        requireActivity().runOnUiThread {
            WaitDialog.getInstance().dismissDialog()

            val code: ServerErrorCode? = event.errorCode
            if (code != null) {
                val errorMessageRes = DialogUtils.getErrorStringRes(code)
                Toast.makeText(
                    requireActivity(),
                    ResourceUtils.getString(
                        if (errorMessageRes == -1) R.string.ivr_error else errorMessageRes),
                    Toast.LENGTH_SHORT).show()
            }

            resendCodePending = false
        }
    }

    fun onEvent(event: VerifyCodeErrorEvent) {
        requireActivity().runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            DialogUtils.showMessage(requireActivity(), event.error)
        }
    }

    fun onEvent(event: VerifyCodeSuccessEvent) {
        requireActivity().runOnUiThread {
            // Guards against handling the same success twice, for example from a double submit.
            if (smsHandled) return@runOnUiThread
            smsHandled = true

            registerAfterActivation()
            // The verified flag and the FCM queueing happen right away, even if navigation has to
            // wait for onResume.
            AppPrefSetting.getInstance().setSmsVerified(true)

            requireActivity().runOnUiThread {
                WaitDialog.getInstance().dismissDialog()

                // Navigation happens only while the fragment is resumed. If the event arrives when
                // it is not resumed, the event is kept and navigation happens on the next resume.
                if (!isResumed) {
                    pendingSuccessEvent = event
                } else {
                    // Navigation runs 100 ms later; the registration start time is cleared only
                    // after the new screen is opened.
                    Handler().postDelayed({
                        if (event.isExistingUser) openMainPage() else openProfileInfo()
                        RegistrationFlow.startTime = 0L
                    }, 100)
                }
            }
        }
    }

    // ===========================
    // LIFECYCLE
    // ===========================

    override fun onResume() {
        super.onResume()
        isResumed = true

        if (PermissionHelper.hasPermission(Manifest.permission.RECEIVE_SMS)) {
            val filter = IntentFilter()
            filter.addAction("android.provider.Telephony.SMS_RECEIVED")
            // The highest priority lets this receiver get the SMS broadcast before lower-priority
            // receivers.
            filter.priority = Int.MAX_VALUE
            requireActivity().registerReceiver(receiver, filter)
        } else {
            receiver = null
        }

        // Completes navigation for a success that arrived while paused; it is cleared first so it
        // runs only once.
        pendingSuccessEvent?.let { pending ->
            pendingSuccessEvent = null
            if (pending.isExistingUser) openMainPage() else openProfileInfo()
            RegistrationFlow.startTime = 0L
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false

        // Unregisters only when onResume kept a receiver; a null receiver means nothing was
        // registered.
        if (receiver != null) {
            requireActivity().unregisterReceiver(receiver)
        }
    }

    override fun onStop() {
        super.onStop()
        // Also cleared here, so a success that arrives while the fragment is stopped is deferred
        // as well.
        isResumed = false
    }

    companion object {

        fun newInstance(
            countryCode: String,
            countryName: String,
            normalizedPhone: String,
            activationData: String
        ): ActivationCodeFragment {
            // Sets up, resets and starts RegistrationFlow each time a code screen is created; the
            // success handler later sets its startTime back to 0.
            RegistrationFlow.setup(countryCode, countryName, normalizedPhone, activationData)
            RegistrationFlow.reset()
            RegistrationFlow.start()

            val fragment = ActivationCodeFragment()
            val args = Bundle()
            // These keys must match the ones onCreate checks, or the fragment starts with no phone
            // data.
            args.putString("KEY_COUNTRY_NAME", countryName)
            args.putString("KEY_COUNTRY_CODE", countryCode)
            args.putString("KEY_PHONE_NUMBER", normalizedPhone)
            args.putString("KEY_ACTIVATION_DATA", activationData)
            fragment.setArguments(args)

            return fragment
        }
    }
}
