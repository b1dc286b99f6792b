/*
 * Base activity that runs a fixed setup sequence on creation: set the content view, read the
 * intent extras, find the views, configure them, then attach listeners. Each step is a hook that
 * subclasses override.
 */
package org.cyrenia.core.common.ui;

import android.os.Bundle;
import android.os.PersistableBundle;

import ir.belrilia.mobile.R;

public class ActivityCoreBase extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views can only be found once the layout is set, and extras are read
        // before setupViews so that values such as a title are ready to show.
        setLayout();
        handleExtras();
        bindViews();
        setupViews();
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setLayout();
        handleExtras();
        bindViews();
        setupViews();
        bindListeners();
    }

    protected void setLayout() {
        setContentView(R.layout.activity_extended);
    }

    private void handleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                readExtras(extras);
            } catch (Exception exp) {
                // Extras that cannot be read are ignored.
            }
        }
    }

    protected void readExtras(Bundle extras) {
    }

    protected void bindViews() {
    }

    protected void setupViews() {
    }

    protected void bindListeners() {
    }
}
