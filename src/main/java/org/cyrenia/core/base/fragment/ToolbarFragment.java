/*
 * Inflates the drawer-setting layout, binds its title view in setupView, reads the title once in
 * the final onCreate and writes it to the view in onStart. setupView must therefore run before
 * onStart.
 */
package org.cyrenia.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belrilia.mobile.R;

/**
 * Fragment with a title bar, whose text comes from the argument BUNDLE_TOOLBAR_TITLE.
 */
public class ToolbarFragment extends BaseFragment {

    protected String title = "";
    protected TextView toolbarTitle;

    @Override
    public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_drawer_setting, container, false);
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments() == null ? "" : getArguments().getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Keeps a null title, set by a subclass, from reaching setText.
        if(title == null)
            title = "";
        toolbarTitle.setText(title);
    }

}
