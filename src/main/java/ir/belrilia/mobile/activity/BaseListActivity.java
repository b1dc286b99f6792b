/*
 * Builds a generic list screen that subclasses customise through hooks. onCreate first calls
 * applyFadeIn to set the content view, then passes any intent extras to readExtras, binds the
 * toolbar, progress, list and empty views, and attaches a linear layout manager and the adapter
 * that setupAdapter provides. The progress indicator stays visible until a subclass calls
 * updateEmptyState, which shows either the list or the empty view depending on items.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import ir.belrilia.mobile.AppResources;
import org.cyrenia.core.common.ui.BaseActivity;

public class BaseListActivity extends BaseActivity {


    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected View emptyView;
    protected ImageView backButton;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected ProgressView progressView;
    protected String title = "";
    protected ArrayList<Object> items;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);


        // Must run before the findViewById calls below, because it sets the content view; without
        // a layout every lookup would return null.
        applyFadeIn();


        if (getIntent().getExtras() != null) {
            try {
                // Any exception a subclass readExtras throws is swallowed, so the screen carries
                // on with whatever fields were set before the failure.
                readExtras(getIntent().getExtras());
            } catch (Exception ex) {
            }
        }

        backButton = findViewById(ir.belrilia.mobile.AppResources.Id.ic_back);
        progressView = findViewById(AppResources.Id.progress_view);
        titleView = findViewById(AppResources.Id.toolbar_title);
        recyclerView = findViewById(AppResources.Id.recyclerview_list);
        emptyView = findViewById(AppResources.Id.root_recycle_no_item);

        progressView.setVisibility(View.VISIBLE);

        // A subclass readExtras may leave title null, so it is reset to an empty string before it
        // goes into the toolbar.
        if (title == null) {
            title = "";
        }

        titleView.setText(title);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        // setupAdapter must assign adapter before the next line; the base hook does nothing, so
        // adapter stays null unless a subclass sets it.
        setupAdapter();
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this::onBackClick);

    }
    protected void setupAdapter() {
    }

    protected void applyFadeIn() {
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_list);
    }

    protected void readExtras(Bundle extras) {
        title = extras.getString("BUNDLE_TOOLBAR_TITLE", "");
    }

    /**
     * items must be non-null before this is called, because the base class never assigns it.
     */
    public final void updateEmptyState() {
        progressView.setVisibility(View.GONE);
        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }
}
