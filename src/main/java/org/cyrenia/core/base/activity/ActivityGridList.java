/*
 * Turns the plain list screen into a grid fed from launch extras. readExtras takes the layout type
 * and a serialized item list, and createLayoutManager supplies a grid layout manager instead of a
 * linear one.
 */
package org.cyrenia.core.base.activity;

import android.os.Bundle;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.common.helper.common.RtlGridLayoutManager;

public abstract class ActivityGridList extends ActivityList {
    /*
    *
    *
    * FIELDS
    *
    */
    protected AppConfig.LayoutType type = null;
    protected boolean hasItems = false;

    @Override
    public void setLayout() {
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_list);
    }

    @Override
    public void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        type = (AppConfig.LayoutType) bundle.getSerializable("BUNDLE_TYPE_VIEW");
        // A payload that is not an ArrayList drops to an empty list, while a missing one leaves
        // items null and hasItems false.
        try {
            items = (ArrayList<Object>) bundle.getSerializable("BUNDLE_OBJECT");
        } catch (Exception e) {
            items = new ArrayList<>();
        }
        if (items != null) {
            hasItems = true;
        }
    }

    /*
    *
    *
    * Utility
    *
    */
    protected final void refreshEmptyState() {
        // Guards updateEmptyState, which reads items.size() and so needs a non-null list.
        if(hasItems)
            updateEmptyState();
    }

    @Override
    protected void createLayoutManager() {
        layoutManager = new RtlGridLayoutManager(activity);
    }

    /*
    *
    *
    * Overridable
    *
    */
    @Override
    protected void onListReady() {
    }
}
