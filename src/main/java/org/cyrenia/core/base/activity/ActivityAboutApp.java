/*
 * Shows an about screen whose only dynamic parts are a toolbar title from the launch extras and a
 * back icon. readExtras stores the title, bindViews looks up the two views, setupViews writes the
 * title and bindListeners routes the icon to onBackPressed. This means setupViews and
 * bindListeners depend on bindViews having already run.
 */
package org.cyrenia.core.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityAboutApp extends ActivityBase {
    /*
     *
     *
     * Views
     *
     */
    private ImageView backIcon;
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
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_about_app);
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
        toolbarTitleView = (TextView) findViewById(ir.belrilia.mobile.AppResources.Id.toolbar_title);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // Guarantees a non-null string for setText whatever readExtras stored.
        if (toolbarTitle == null) {
            toolbarTitle = "";
        }
        toolbarTitleView.setText(toolbarTitle);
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
}
