/*
 * Lays out a phone sign-up screen: a titled toolbar with a back icon, a phone input, a sign-up
 * button, a site link and a progress view. The hooks read the title from the launch extras, bind
 * the views, hide the progress view, set the title and underline the link. No listeners are
 * attached here, and the public view fields let other code act on them.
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

public class ActivityRegisterWithPhone2 extends ActivityBase {
    /*
     *
     *
     * Views
     *
     */

    public TextView siteLink;
    public ImageView backIcon;
    public Button signupButton;
    public ProgressView progressView;
    public EditText phoneInput;
    private TextView toolbarTitleView;

    /*
     *
     *
     * FIELDS
     *
     */
    private String toolbarTitle = "";


    @Override
    public final void setLayout() {
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_register_with_phone);
    }

    @Override
    public final void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        toolbarTitle = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        backIcon = (ImageView) findViewById(ir.belrilia.mobile.AppResources.Id.ic_back);
        progressView = (ProgressView) findViewById(ir.belrilia.mobile.AppResources.Id.progress_view);
        toolbarTitleView = (TextView) findViewById(ir.belrilia.mobile.AppResources.Id.toolbar_title);
        siteLink = (TextView) findViewById(ir.belrilia.mobile.AppResources.Id.site_click);
        signupButton = (Button) findViewById(ir.belrilia.mobile.AppResources.Id.signup_btn);
        phoneInput = (EditText) findViewById(ir.belrilia.mobile.AppResources.Id.edit_phone);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // Hidden from the start, so the screen opens with no loading shown.
        progressView.setVisibility(View.GONE);
        if (toolbarTitle == null) {
            toolbarTitle = "";
        }
        toolbarTitleView.setText(toolbarTitle);

        // ORing in UNDERLINE_TEXT_FLAG keeps the text's other paint flags while adding the
        // underline.
        siteLink.setPaintFlags(siteLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

}
