/*
 * Base screen for a titled, scrollable list with a back icon, a progress view and a placeholder
 * for no items. setupViews shows the progress view, sets the title, asks createLayoutManager for
 * the layout manager, calls onListReady and then attaches whatever adapter is set.
 * updateEmptyState later swaps the progress view for either the list or the placeholder, depending
 * on items.
 */
package org.cyrenia.core.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

public class ActivityList extends ActivityBase {
    /*
     *
     *
     * Views
     *
     */
    protected ImageView backIcon;
    protected TextView titleView;
    public ProgressView progressView;
    protected RecyclerView recyclerView;
    public View noItemView;

    /*
     *
     *
     * Adapter & Layout Manager
     *
     */
    public RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected org.cyrenia.core.common.helper.common.EndlessScrollListener helper;

    /*
     *
     *
     * FIELDS
     *
     */
    protected String title = "";
    /**
     * Stays null until something assigns it, and updateEmptyState needs it non-null.
     */
    public ArrayList<Object> items;

    @Override
    public void setLayout() {
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_list);
    }

    @Override
    public void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        title = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    @Override
    public void bindViews() {
        super.bindViews();
        backIcon = (ImageView) findViewById(ir.belrilia.mobile.AppResources.Id.ic_back);
        progressView = (ProgressView) findViewById(ir.belrilia.mobile.AppResources.Id.progress_view);
        titleView = (TextView) findViewById(ir.belrilia.mobile.AppResources.Id.toolbar_title);
        recyclerView = (RecyclerView) findViewById(ir.belrilia.mobile.AppResources.Id.recyclerview_list);
        noItemView = findViewById(ir.belrilia.mobile.AppResources.Id.root_recycle_no_item);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        progressView.setVisibility(View.VISIBLE);
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
        // A hook, so subclasses such as ActivityGridList can swap in another layout manager before
        // it is installed.
        createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // onListReady runs before setAdapter, so the adapter a subclass creates there is the one
        // attached; assigning it any later needs another setAdapter call.
        onListReady();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Ends the loading state by hiding the progress view. Empty items then shows noItemView and
     * hides the list, while one or more items do the reverse.
     */
    public final void updateEmptyState() {
        progressView.setVisibility(View.GONE);
        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noItemView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noItemView.setVisibility(View.GONE);
        }
    }

    protected void createLayoutManager() {
        layoutManager = new LinearLayoutManager(activity);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /*
     *
     *
     * Overridable
     *
     */
    protected void onListReady() {
    }
}
