/*
 * Login screen on the ActivityCoreBase sequence. It fixes the layout, reads an optional toolbar
 * title from the extras, underlines the sign-up, forgot-password and help texts, and makes the
 * toolbar icon go back. login checks the entered email and password, shows a toast for each
 * failure, or shows the progress view once both pass. Any of the three request codes returning
 * RESULT_OK closes this screen.
 */
package org.cyrenia.core.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.model.UserProfile;

public class LoginActivity extends ActivityCoreBase {
    public EditText emailField;
    public EditText passwordField;
    protected ImageView toolbarMenuIcon;
    protected ProgressView progressView;
    protected TextView toolbarTitle;
    protected TextView forgetPasswordText;
    protected TextView signUpText;
    protected TextView helpText;
    protected Button loginButton;
    protected String title = "";
    /**
     * The three request codes are matched in onActivityResult, and they are plain fields that a
     * subclass can change.
     */
    protected int defaultRequestCode = 0;
    public int loginRequestCode = 1;
    protected int registerRequestCode = 2;

    @Override
    protected final void setLayout() {
        setContentView(R.layout.activity_login_without_google);
    }

    @Override
    protected final void readExtras(Bundle extras) {
        super.readExtras(extras);
        // This runs only when the intent has extras; without them, title keeps its initial empty
        // string.
        title = extras.getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    @Override
    protected final void bindViews() {
        super.bindViews();

        toolbarMenuIcon = (ImageView) findViewById(R.id.toolbar_menu_iv);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        forgetPasswordText = findViewById(R.id.txt_forget);
        signUpText = findViewById(R.id.txt_signup);
        helpText = findViewById(R.id.txt_help);
        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);
        loginButton = (android.widget.Button) findViewById(R.id.login_btn);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The progress view starts hidden and appears only when login passes validation.
        progressView.setVisibility(View.GONE);

        if (title == null)
            title = "";
        toolbarTitle.setText(title);

        // Each call ORs the underline flag into the current flags, so existing paint flags stay
        // set.
        signUpText.setPaintFlags(signUpText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordText.setPaintFlags(forgetPasswordText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        helpText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | helpText.getPaintFlags());


    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        toolbarMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    protected void login(String email, String password) {
        if (password == null || email == null) {
            Toast.makeText(this, R.string.there_is_problem, Toast.LENGTH_SHORT).show();
        } else if (!email.equals("") && !password.equals("")) {
            boolean validEmail = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
            if (!validEmail) {
                Toast.makeText(this, R.string.email_validation_error, Toast.LENGTH_SHORT).show();
            } else {
                // Past validation, the password is only known to be non-empty; no length or format
                // check is made.
                new UserProfile(email);
                showProgress();
            }
        } else {
            Toast.makeText(this, R.string.filed_is_empty_error, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch finishes only on RESULT_OK, so a cancelled result or an unknown request code
        // leaves the screen open.
        if (requestCode == loginRequestCode) {
            if (resultCode == Activity.RESULT_OK)
                finish();
        } else if (requestCode == defaultRequestCode) {
            if (resultCode == Activity.RESULT_OK)
                finish();
        } else if (requestCode == registerRequestCode) {
            if (resultCode == Activity.RESULT_OK)
                finish();
        }
    }
}
