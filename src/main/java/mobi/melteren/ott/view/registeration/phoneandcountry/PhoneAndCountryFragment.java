/*
 * Collects a country and phone number, validates them, queues a RegisterPhoneJob, and replaces
 * itself with ActivationCodeFragment once an ActivationCodeSentEvent arrives. Starting values come
 * from arguments (newInstance) or saved instance state. These are read in onCreate and
 * onCreateView and applied in onViewCreated once the views exist, and a default country is shown
 * if neither source gives one. Submitting, from the done menu item or the keyboard's done action,
 * runs validateInput, may first ask for SMS permission, and ends in sendActivationRequest. Each
 * onEvent handler reposts its work with runOnUiThread before touching views or the wait dialog.
 */
package mobi.melteren.ott.view.registeration.phoneandcountry;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.registration.phone.events.ActivationCodeSentEvent;
import mobi.melteren.ott.logic.jobs.registration.phone.events.CountryDetectedEvent;
import mobi.melteren.ott.logic.jobs.registration.phone.events.CountryRequestErrorEvent;
import mobi.melteren.ott.logic.jobs.registration.phone.events.RegistrationErrorEvent;
import mobi.melteren.ott.logic.jobs.registration.phone.requests.RegisterPhoneJob;
import mobi.melteren.ott.logic.permissions.PermissionHelper;
import mobi.melteren.ott.logic.vas.charge.ChargeStatusMapper;
import mobi.melteren.ott.view.components.dialog.ActionDialogFragment;
import mobi.melteren.ott.view.components.dialog.ComponentFragment;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.components.toolbar.ToolbarFragment2;
import mobi.melteren.ott.view.conversation.search.KeyboardUtils;
import mobi.melteren.ott.view.registeration.activation.ActivationCodeFragment;
import mobi.melteren.ott.view.registeration.phoneandcountry.countryselection.CountrySelectionActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.countryselection.components.CountryLookup;
import mobi.melteren.ott.view.tools.ConnectivityUtils;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.ott.view.tools.Dialogs;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

public final class PhoneAndCountryFragment extends ToolbarFragment2 implements ComponentFragment.DialogHostCallback, ActionDialogFragment.ActionDialogListener {
    /**
     * KEY_COUNTRY_CODE and KEY_PHONE_NUMBER serve as both argument keys and saved-state keys.
     */
    private static final String KEY_COUNTRY_NAME = "KEY_COUNTRY_NAME";

    private static final String KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE";
    private static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    /**
     * Extra names read from the result Intent of the country selection activity in
     * onActivityResult.
     */
    private static final String KEY_COUNTRY_NAME_SELECTED = "KEY_COUNTRY_NAME_SELECTED";
    private static final String KEY_COUNTRY_CODE_SELECTED = "KEY_COUNTRY_CODE_SELECTED";
    /**
     * Request code for the country picker; onActivityResult handles results only for this value.
     */
    private static final int CHOOSE_COUNTRY_FOR_PHONE_NUMBER_REQUEST_CODE = 114;
    /**
     * Value stored under "dialog_id" in the bundle passed to ActionDialogFragment, which
     * getDialogToShow switches on to build the SMS permission dialog.
     */
    private static final int DIALOG_BACKUP_RESTORE_SMS_PERMISSION = 10;

    private EditText countryCodeEditText;
    EditText phoneNumberEditText;

    private TextView locationIcon;
    private View rootView;
    private TextView iAmHereText;
    private TextView hintText;
    private TextView countryNameText;
    private TextInputLayout phoneNumberLayout;
    private String savedCountryName;
    private String savedCountryCode;
    private String savedPhoneNumber;
    private boolean usePersianDigits;
    /**
     * Read from AppPrefSetting in onCreateView; through isCurrentCountryEmpty it decides which of
     * countryNameText and locationIcon holds the country name and which one shows the location
     * hint.
     */
    private String currentCountry;

    // Set when the user confirms the entered number despite failed validation
    private boolean numberValidationSkipped;

    /**
     * Filled from arguments in onCreate and applied in onViewCreated, but only when both code and
     * number are non-empty there.
     */
    private String initialCountryName;
    private String initialCountryCode;
    private String initialPhoneNumber;

    /**
     * Both keys are always put, so the check in onCreate passes even when the values are null; the
     * country name is then looked up from the code.
     */
    public static PhoneAndCountryFragment newInstance(final String bundledCountryCode,
                                                      final String bundledPhonenumber) {
        final PhoneAndCountryFragment fragment = new PhoneAndCountryFragment();
        final Bundle args = new Bundle();
        args.putString(KEY_COUNTRY_CODE, bundledCountryCode);
        args.putString(KEY_PHONE_NUMBER, bundledPhonenumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        final Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_COUNTRY_CODE) && args.containsKey(KEY_PHONE_NUMBER)) {
            this.initialCountryCode = args.getString(KEY_COUNTRY_CODE);
            this.initialPhoneNumber = args.getString(KEY_PHONE_NUMBER);
            this.initialCountryName = CountryLookup.getCountryName(this.initialCountryCode);
        }

        // Required for onCreateOptionsMenu to be called and add the done item that triggers
        // submit.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The host is cast to BaseActivity, so this fragment can only be shown inside one.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
        }

        this.currentCountry = AppPrefSetting.getInstance().getCurrentCountry();
        // This is the only assignment in this class and it is false, so every toPersianDigits
        // branch below is skipped as the code stands.
        this.usePersianDigits = false;

        // Saved values are only stored in fields here, because the views they fill do not exist
        // until onViewCreated.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_COUNTRY_NAME)) {
                this.savedCountryName = savedInstanceState.getString(KEY_COUNTRY_NAME);
            }

            if (savedInstanceState.containsKey(KEY_COUNTRY_CODE)) {
                this.savedCountryCode = savedInstanceState.getString(KEY_COUNTRY_CODE);
            }

            if (savedInstanceState.containsKey(KEY_PHONE_NUMBER)) {
                this.savedPhoneNumber = savedInstanceState.getString(KEY_PHONE_NUMBER);
            }
        }

        this.rootView = inflater.inflate(R.layout.fragment_phone_and_country, container, false);
        return this.rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done_bar_dark, menu);
        final MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        ViewUtils.setDrawableColor(doneMenuItem.getIcon(), Color.WHITE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The home item is consumed with no action, so the toolbar's up button does nothing
            // while this fragment is shown.
            case android.R.id.home:
                return true;
            case R.id.action_done:
                submit();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getCountryCode and getPhoneNumber each run validateInput again, and the && stops at the
     * first null, so a failed check ends the submit. If SMS is available and RECEIVE_SMS is not
     * granted, a permission dialog comes first, and both of its buttons lead on to
     * sendActivationRequest.
     */
    private void submit() {
        if (getCountryCode() != null && getPhoneNumber() != null) {
            if (ConnectivityUtils.isSmsAvailable() && !PermissionHelper.hasPermission(Manifest.permission.RECEIVE_SMS)) {
                final Bundle bundle = new Bundle();
                bundle.putInt("dialog_id", DIALOG_BACKUP_RESTORE_SMS_PERMISSION);
                this.showPermissionDialog(bundle);
            } else {
                this.sendActivationRequest();
            }
        }
    }

    /**
     * Only the IME done action submits and is consumed; any other action returns false, so the
     * default handling runs.
     */
    private boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.submit();
            return true;
        }
        return false;
    }

    private void onCountryViewClicked(final View v) {
        openCountrySelection();
    }

    /**
     * True when the stored current country is the empty string. This one test picks the view roles
     * in setCountryName, getCountryText and onViewCreated, so all three stay consistent.
     */
    private boolean isCurrentCountryEmpty() {
        return currentCountry.equals("") || currentCountry.equals("");
    }

    /**
     * Null inputs become empty strings so setText never gets null. The code field is made
     * non-focusable with a click listener, so tapping it opens the country picker instead of the
     * keyboard.
     */
    private void showCountry(String countryName,
                             String countryCode) {

        if (countryName == null) {
            countryName = "";
        }

        if (countryCode == null) {
            countryCode = "";
        }

        setCountryName(countryName);

        if (usePersianDigits) {
            countryCode = ViewUtils.toPersianDigits(countryCode);
        }

        countryCodeEditText.setText(countryCode);
        countryCodeEditText.setFocusable(false);
        countryCodeEditText.setOnClickListener(this::onCountryCodeClicked);
    }

    private void onCountryCodeClicked(final View v) {
        openCountrySelection();
    }

    /**
     * The two views swap roles. With an empty current country, countryNameText shows the bold name
     * and locationIcon becomes a hint with its drawable on the left; otherwise the reverse, with
     * the drawable on the right. Both are made visible and iAmHereText is reset, which undoes what
     * validateInput does on error.
     */
    private void setCountryName(final String countryName) {
        if (isCurrentCountryEmpty()) {
            styleSelectedCountry(countryNameText, countryName);
            styleLocationHint(locationIcon, true);
        } else {
            styleSelectedCountry(locationIcon, countryName);
            styleLocationHint(countryNameText, false);
        }
        locationIcon.setVisibility(View.VISIBLE);
        countryNameText.setVisibility(View.VISIBLE);
        iAmHereText.setText(ResourceUtils.getString(R.string.country_hint));
    }

    /**
     * Clears the text, uses 15sp normal text, and places the location drawable on the left or
     * right with 2 px padding.
     */
    private static void styleLocationHint(final TextView textView,
                                          final boolean isLeft) {
        textView.setTextSize(15);
        textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
        textView.setText("");
        if (isLeft) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_small_location, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_small_location, 0);
        }
        textView.setCompoundDrawablePadding(2);
    }

    /**
     * Compound drawables are removed. The typeface is reset to the default before bold is applied,
     * so bold always starts from the default face; the text is then set at 20sp.
     */
    private static void styleSelectedCountry(final TextView textView,
                                             final String countryName) {
        textView.setCompoundDrawables(null, null, null, null);
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextSize(20);
        textView.setText(countryName);
    }

    /**
     * The country fails if its text is empty or still equals the look_for_country placeholder; the
     * views are then hidden and a message is shown. An empty phone number sets an error on its
     * layout. Both checks run, so both errors can show at once.
     */
    private boolean validateInput() {
        boolean isValid = true;

        // Validate country name
        if (countryNameText != null) {
            final String countryName = getCountryText();
            if (countryName.isEmpty() || countryName.equals(ResourceUtils.getString(R.string.look_for_country))) {
                iAmHereText.setText(ResourceUtils.getString(R.string.you_must_select_a_country));
                countryNameText.setVisibility(View.GONE);
                locationIcon.setVisibility(View.GONE);
                isValid = false;
            }
        }

        // Validate phone number
        if (phoneNumberEditText != null) {
            final String phoneNumber = phoneNumberEditText.getText().toString();

            if (phoneNumber.isEmpty()) {
                phoneNumberLayout.setErrorEnabled(true);
                phoneNumberLayout.setError(ResourceUtils.getString(R.string.you_must_select_a_phone_number));
                isValid = false;
            } else {
                // Showing dialog for entered number confirmation
                if (countryCodeEditText.getText().toString().equals("+98") && !numberValidationSkipped) {
                    // Only applies to code "+98" when the user has not already confirmed. For
                    // example, if isSupportedNumber rejects the number, a confirm dialog appears
                    // and false is returned at once; pressing yes sets numberValidationSkipped and
                    // resubmits, and this check is then skipped.
                    if (!ChargeStatusMapper.isSupportedNumber(phoneNumber)) {
                        Dialogs.showMessageDialog(getActivity(), String.format(ResourceUtils.getString(R.string.validate_phone_number_dialog_text), phoneNumber), ResourceUtils.getString(R.string.button_yes), this::onLongNumberConfirmed, ResourceUtils.getString(R.string.no_enter_again), this::onLongNumberDeclined);
                        return false;
                    } else {
                        phoneNumberLayout.setErrorEnabled(false);
                    }
                } else {
                    phoneNumberLayout.setErrorEnabled(false);
                }
            }
        }

        return isValid;
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        // Any other request code, or a cancelled pick, leaves the current country unchanged.
        if (requestCode == CHOOSE_COUNTRY_FOR_PHONE_NUMBER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final String countryName = data.getStringExtra(KEY_COUNTRY_NAME_SELECTED);
            final String countryCode = data.getStringExtra(KEY_COUNTRY_CODE_SELECTED);
            showCountry(countryName, countryCode);
        }
    }

    /**
     * Reads from whichever view setCountryName put the name in, following the same
     * isCurrentCountryEmpty choice.
     */
    private String getCountryText() {
        if (isCurrentCountryEmpty()) {
            return countryNameText.getText().toString();
        } else {
            return locationIcon.getText().toString();
        }
    }

    /**
     * Returns the field text, such as "+98", only if full validation passes; otherwise it returns
     * null, and the validation errors or dialog are shown.
     */
    private String getCountryCode() {
        if (validateInput()) {
            return countryCodeEditText.getText().toString();
        }
        return null;
    }

    private String getPhoneNumber() {
        if (validateInput()) {
            return phoneNumberEditText.getText().toString();
        }
        return null;
    }

    /**
     * The result comes back in onActivityResult under request code 114, and the slide animation
     * covers the switch to the picker.
     */
    private void openCountrySelection() {
        Intent chooseCountryOfPhoneIntent = new Intent(getActivity(), CountrySelectionActivity.class);
        startActivityForResult(chooseCountryOfPhoneIntent, CHOOSE_COUNTRY_FOR_PHONE_NUMBER_REQUEST_CODE);
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    /**
     * substring(1) drops the first character of the code, so "+98" is sent as "98". The job is
     * queued on the application before the wait dialog is bound to it on the UI thread.
     */
    private void sendActivationRequest() {
        if (getCountryCode() != null && getPhoneNumber() != null) {
            final String countryCodeForJob = getCountryCode().substring(1);
            final String phoneNumberForJob = getPhoneNumber();
            final RegisterPhoneJob job = new RegisterPhoneJob(countryCodeForJob, phoneNumberForJob);
            MyApplication.getInstance().addJob(job);

            getActivity().runOnUiThread(() -> runJob(job));
        }
    }

    private void runJob(final BaseJob job) {
        WaitDialog.getInstance().showWithJob(getActivity(), job);
    }

    /**
     * Fallback country: code "+98", with the name looked up for an empty code.
     */
    private void resetToDefaultCountry() {
        showCountry(CountryLookup.getCountryName(""), "+98");
    }

    /**
     * Called back by ActionDialogFragment with the bundle from showPermissionDialog; an unknown
     * dialog_id returns null.
     */
    @Override
    public Dialog getDialogToShow(Bundle bundle) {
        switch (bundle.getInt("dialog_id")) {
            case DIALOG_BACKUP_RESTORE_SMS_PERMISSION:
                return Dialogs.showDialog(getActivity(),
                        ResourceUtils.getString(R.string.sms_permission),
                        ResourceUtils.getString(R.string.soroush_needs_sms_permission_to_auto_capture_activation_code),
                        ResourceUtils.getString(R.string.ok_cap),
                        this::onSmsPermissionAccepted,
                        ResourceUtils.getString(R.string.cancel),
                        this::onSmsPermissionDeclined);
            default:
                return null;
        }
    }

    private void onSmsPermissionAccepted(final DialogInterface dialogInterface, final int i) {
        final String[] perms = {Manifest.permission.RECEIVE_SMS};
        // 112 is the request code that onRequestPermissionsResult checks.
        requestPermissions(perms, 112);
    }

    private void onSmsPermissionDeclined(final DialogInterface dialogInterface, final int i) {
        sendActivationRequest();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Any non-empty result continues registration, whether the permission was granted or
        // denied; an empty result array stops here.
        if (requestCode == 112 && grantResults.length > 0) {
            sendActivationRequest();
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state.
     */
    private void showPermissionDialog(Bundle bundle) {
        final ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(bundle, this);
        final FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(actionDialogFragment, "tag");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void onEvent(final ActivationCodeSentEvent event) {
        getActivity().runOnUiThread(() -> onActivationCodeSent(event));
    }

    /**
     * Called on the UI thread, so the Handler posts the fragment swap to the main looper 100 ms
     * after the wait dialog is dismissed.
     */
    private void onActivationCodeSent(final ActivationCodeSentEvent event) {
        WaitDialog.getInstance().dismissDialog();

        new Handler().postDelayed(() -> openActivationCodeFragment(event), 100);
    }

    /**
     * The values are re-read through the getters, so validation runs again here. The phone number
     * goes through formatNumber and loses its first character, and the ISO code comes from the
     * event. The tag matches the one the activity's onBackPressed looks for.
     */
    private void openActivationCodeFragment(final ActivationCodeSentEvent event) {
        final String countryCode = getCountryCode();
        final String phoneNumber = AppPrefSetting.formatNumber(getPhoneNumber()).substring(1);
        final String countryName = validateInput() ? getCountryText() : null;
        final ActivationCodeFragment activationCodeFragment = ActivationCodeFragment.Companion.newInstance(countryCode, countryName, phoneNumber, event.countryIso);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_frame, activationCodeFragment, "activationCodeFragment");
        transaction.disallowAddToBackStack();
        transaction.commit();
    }

    public void onEvent(final RegistrationErrorEvent event) {
        getActivity().runOnUiThread(() -> onRegistrationError(event));
    }

    private void onRegistrationError(final RegistrationErrorEvent event) {
        WaitDialog.getInstance().dismissDialog();
        DialogUtils.showError(getActivity(), event.error);
    }

    /**
     * The name is looked up on the calling thread; only the view update is posted to the UI
     * thread.
     */
    public void onEvent(final CountryDetectedEvent event) {
        final String countryCode = "" + event.countryInfo.getCountryPrefix();
        final String countryName = CountryLookup.getCountryName(countryCode);
        getActivity().runOnUiThread(() -> updateCountryIfEmpty(countryName, countryCode));
    }

    /**
     * A detected country overwrites the view only when no real choice is shown, meaning the text
     * is empty or still the placeholder. The null check covers events that arrive before
     * onViewCreated.
     */
    private void updateCountryIfEmpty(final String deviceCountryName,
                                      final String countryCode) {
        boolean preSelectedCountryExists = false;
        if (countryNameText != null && !getCountryText().isEmpty()) {
            if (!getCountryText().equals(ResourceUtils.getString(R.string.look_for_country))) {
                preSelectedCountryExists = true;
            }
        }
        if (!preSelectedCountryExists) {
            showCountry(deviceCountryName, countryCode);
        }
    }

    public void onEvent(final CountryRequestErrorEvent event) {
        getActivity().runOnUiThread(() -> onCountryRequestError(event));
    }

    /**
     * Falls back to the default country before showing the error, so the form still has a code.
     */
    private void onCountryRequestError(final CountryRequestErrorEvent event) {
        WaitDialog.getInstance().dismissDialog();
        resetToDefaultCountry();
        DialogUtils.showError(getActivity(), event.error);
    }

    /**
     * Declining clears the flag, so the next submit checks the number again.
     */
    private void onLongNumberDeclined(DialogInterface dialog, int which) {
        numberValidationSkipped = false;
        dialog.dismiss();
    }

    /**
     * Confirming sets the flag before resubmitting, so validateInput passes the "+98" check this
     * time.
     */
    private void onLongNumberConfirmed(DialogInterface dialog, int which) {
        numberValidationSkipped = true;
        dialog.dismiss();
        submit();
    }

    /**
     * Order matters here. Argument values are applied first and saved-state values second, so a
     * restored country or number overrides the one passed in arguments.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        this.hintText = rootView.findViewById(R.id.text);
        final View touchView = rootView.findViewById(R.id.touch_view);

        this.countryNameText = rootView.findViewById(R.id.country_name_editText);
        this.iAmHereText = rootView.findViewById(R.id.i_am_here);
        this.locationIcon = rootView.findViewById(R.id.location_drawable);
        if (isCurrentCountryEmpty()) {
            styleLocationHint(locationIcon, true);
        } else {
            styleLocationHint(countryNameText, false);
        }

        this.countryCodeEditText = rootView.findViewById(R.id.country_code_editText);
        this.phoneNumberEditText = rootView.findViewById(R.id.phone_number_editText);
        this.phoneNumberLayout = rootView.findViewById(R.id.phone_number_textInputLayout);

        // showCountry runs here, before the saved values and the default-country check at the end.
        if (initialCountryCode != null && !initialCountryCode.isEmpty() && initialPhoneNumber != null && !initialPhoneNumber.isEmpty()) {
            showCountry(initialCountryName, initialCountryCode);

            String phoneNumber = initialPhoneNumber;
            if (usePersianDigits) {
                phoneNumber = ViewUtils.toPersianDigits(phoneNumber);
            }

            phoneNumberEditText.setText(phoneNumber);
        }

        if (savedCountryName != null) {
            setCountryName(savedCountryName);
        }

        if (savedCountryCode != null) {
            if (usePersianDigits) {
                savedCountryCode = ViewUtils.toPersianDigits(savedCountryCode);
            }
            countryCodeEditText.setText(savedCountryCode);
        }

        if (savedPhoneNumber != null) {
            if (usePersianDigits) {
                savedPhoneNumber = ViewUtils.toPersianDigits(savedPhoneNumber);
            }
            phoneNumberEditText.setText(savedPhoneNumber);
        }

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches needs the whole text to fit, so the field is cleared only when its
                // entire content is "0". Typing 0 as the first digit clears it, but "0912" stays.
                // Setting "" fires the watcher again, but "" does not match, so there is no loop.
                if (phoneNumberEditText.getText().toString().matches("^0")) {
                    phoneNumberEditText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneNumberEditText.setOnEditorActionListener(this::onEditorAction);
        InputFilter[] filterArray = new InputFilter[1];
        // Caps the number at 16 characters and replaces any input filters from the layout.
        filterArray[0] = new InputFilter.LengthFilter(16);
        phoneNumberEditText.setFilters(filterArray);
        // The touch view over the country area opens the same picker as tapping the code field.
        touchView.setOnClickListener(this::onCountryViewClicked);

        //style
        ViewUtils.setEditTextColors(-13082781,
                -4079167,
                -9723186,
                new EditText[]{countryCodeEditText, phoneNumberEditText});

        ViewUtils.setTextInputColors(-9723186, new TextInputLayout[]{phoneNumberLayout});

        // The name colour and the drawable colour go to whichever views setCountryName uses for
        // the name and the hint, so they follow the same isCurrentCountryEmpty choice.
        if (isCurrentCountryEmpty()) {
            ViewUtils.setTextColor(countryNameText, -9723186);
            ViewUtils.setDrawableColor(locationIcon, -13082781);
        } else {
            ViewUtils.setTextColor(locationIcon, -9723186);
            ViewUtils.setDrawableColor(countryNameText, -13082781);
        }

        ViewUtils.setTextColor(iAmHereText, -13082781);
        ViewUtils.setTextColor(hintText, -13082781);

        KeyboardUtils.postToggleKeyboard(getActivity(), phoneNumberEditText);

        // The default country is shown only when the arguments gave no country name and the saved
        // state gave no code.
        if (initialCountryName == null && savedCountryCode == null) {
            resetToDefaultCountry();
        }
    }
}
