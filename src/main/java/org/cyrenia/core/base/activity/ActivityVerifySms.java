/*
 * Sets up a screen opened with a phone number in the launch extras, with a titled toolbar, a back
 * icon, an input field, a button, a site link and a progress view. readExtras takes the toolbar
 * title and the phone number, defaulting both to empty strings, and also looks up the link, button
 * and input. setupViews hides the progress view, sets the title and underlines the link.
 */
package org.cyrenia.core.base.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.ProgressView;

public class ActivityVerifySms extends ActivityBase {
    /*
     *
     *
     * Views
     *
     */
    protected TextView siteLink;
    protected ImageView backIcon;
    protected Button signupButton;
    protected ProgressView progressView;
    public EditText phoneInput;
    private TextView toolbarTitleView;

    /*
     *
     *
     * FIELDS
     *
     */
    private String toolbarTitle = "";
    public String phoneNumber = "";

    @Override
    public final void setLayout() {
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_verify_sms);
    }

    @Override
    public final void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        toolbarTitle = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
        // These lookups happen in readExtras, so they only find views if the content view is
        // already set when it runs; setupViews then relies on siteLink having been found.
        siteLink = (TextView) findViewById(ir.belrilia.mobile.AppResources.Id.site_click);
        signupButton = (Button) findViewById(ir.belrilia.mobile.AppResources.Id.signup_btn);
        phoneInput = (EditText) findViewById(ir.belrilia.mobile.AppResources.Id.edit_phone);
        phoneNumber = bundle.getString("BUNDLE_PHONE_NUMBER", "");
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        backIcon = (ImageView) findViewById(ir.belrilia.mobile.AppResources.Id.ic_back);
        progressView = (ProgressView) findViewById(ir.belrilia.mobile.AppResources.Id.progress_view);
        toolbarTitleView = (TextView) findViewById(ir.belrilia.mobile.AppResources.Id.toolbar_title);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        progressView.setVisibility(View.GONE);
        if (toolbarTitle == null) {
            toolbarTitle = "";
        }
        toolbarTitleView.setText(toolbarTitle);

        siteLink.setPaintFlags(siteLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
