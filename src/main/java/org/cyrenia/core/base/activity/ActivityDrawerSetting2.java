/*
 * Hosts a fragment-based settings screen under a toolbar with a title from the launch extras, a
 * back icon and a progress view that starts hidden. The hooks store the title, bind the views and
 * set them up, then call setupExtras so subclasses can add content once the views are ready. The
 * back icon and the system back key both go through onBackPressed, which unwinds the fragment back
 * stack before closing the screen.
 */
package org.cyrenia.core.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rey.material.widget.ProgressView;

public class ActivityDrawerSetting2 extends ActivityBase {

    /*
     *
     *
     * Views
     *
     */
    private ImageView backIcon;
    private TextView toolbarTitleView;
    /**
     * Reachable by subclasses, which may show it again after setupViews hides it.
     */
    protected ProgressView progressView;

    /*
     *
     *
     * FIELDS
     *
     */
    private String toolbarTitle = "";

    @Override
    public final void setLayout() {
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_drawer_setting);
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
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        progressView.setVisibility(View.GONE);
        if (toolbarTitle == null) {
            toolbarTitle = "";
        }
        toolbarTitleView.setText(toolbarTitle);
        // Runs last, so overrides see the title already set and the progress view hidden.
        setupExtras();
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // pops the fragment back stack while more than one entry is left, otherwise closes the screen
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // With two entries the top one is popped and one stays; with one entry the screen finishes
        // instead of popping down to an empty container.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /*
     *
     *
     * Overridable
     *
     */
    protected void setupExtras() {
    }
}
