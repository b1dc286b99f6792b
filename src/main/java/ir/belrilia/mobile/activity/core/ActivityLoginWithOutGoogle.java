/*
 * Phone-and-PIN login screen built on a shared LoginActivity. setupViews fills the phone field
 * from a saved preference. bindListeners wires four actions: login, sign-up, forgot-password and
 * help; sign-up and forgot-password open the same phone registration screen with different toolbar
 * titles. login checks the input, saves the number, drops the leading zero when the number passes
 * the phone check, then authenticate calls a blocking login helper and, on success, hands the PIN
 * to ContentLoader for verification.
 */
package ir.belrilia.mobile.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.activity.ActivityBuyHelp;
import ir.belrilia.mobile.activity.ActivityRegisterWithPhone;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;

import org.cyrenia.core.common.ui.LoginActivity;

public class ActivityLoginWithOutGoogle extends LoginActivity {
    @Override
    public final void setupViews() {
        super.setupViews();
        // When the saved number lacks a leading zero but "0" plus the number passes the phone
        // check, the field shows the prefixed form instead.
        String phone = ShimaApplication.getPreference("SHARED_PREF_NAME_USER_ACCESS_PIN");
        if (phone != null) {
            emailField.setText(phone);
            if (AppHelper.isValidPhoneNumber("0" + phone))
                emailField.setText("0" + phone);
        }
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Both fields are read when the button is clicked, so any edits made after the
                // screen opened are used.
                String phone = emailField.getText().toString();
                String pin = passwordField.getText().toString();

                login(phone, pin);
            }
        });
        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sign-up and forgot-password differ only in this title, and both start the
                // activity with registerRequestCode.
                bundle.putString("BUNDLE_TOOLBAR_TITLE", "عضویت");
                Intent i = new Intent(activity, ActivityRegisterWithPhone.class);
                i.putExtras(bundle);
                startActivityForResult(i, registerRequestCode);
            }
        });
        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_TOOLBAR_TITLE", "فراموشی رمز عبور");
                Intent i = new Intent(activity, ActivityRegisterWithPhone.class);
                i.putExtras(bundle);
                startActivityForResult(i, registerRequestCode);
            }
        });
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(ActivityLoginWithOutGoogle.this, ActivityBuyHelp.class);
                Bundle b = new Bundle();
                b.putString("BUNDLE_TOOLBAR_TITLE", "راهنما");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    @Override
    public final void login(String number, String pin) {
        // Null input produces a general-problem message, while empty input produces the
        // empty-field message below.
        if (number == null || pin == null) {
            Toast.makeText(this, AppResources.Strings.there_is_problem, Toast.LENGTH_SHORT).show();
            return;
        }
        if (number.equals("") || pin.equals("")) {
            Toast.makeText(this, AppResources.Strings.filed_is_empty_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The number is saved exactly as typed, before any zero is dropped, so setupViews later
        // shows what the user entered.
        ShimaApplication.savePreference("SHARED_PREF_NAME_USER_ACCESS_PIN", number);
        // Numbers entered with a leading zero are sent without it
        if (!AppHelper.isValidPhoneNumber(number))
            authenticate(number, pin);
        else
            authenticate(number.substring(1), pin);

    }

    /**
     * The progress view is hidden in both branches, and a failed login shows no message from this
     * method.
     */
    private void authenticate(String phone, String pin) {
        progressView.setVisibility(View.VISIBLE);

        if (AppHelper.loginWithPin(phone, activity)) {
            progressView.setVisibility(View.GONE);
            onLoginSuccess(pin);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the PIN is passed on; the phone number is not used here.
     */
    private void onLoginSuccess(String pin) {
        ContentLoader.verifyProfilePin(activity, pin);
    }

    /**
     * Empty override; this screen loads no data.
     */
    public final void loadData() {

    }
}
