package mobi.melteren.ott.logic.location;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.DelayedRunnable;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.location.geocode.SearchFailedEvent;
import mobi.melteren.ott.logic.location.geocode.SearchLocationJob;
import mobi.melteren.ott.logic.location.geocode.SearchLocationResult;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.style.ViewStyler;

/**
 * Searches places by text near the origin passed in and returns the chosen one to the caller via
 * LocationSearchAdapter.
 */
public class SearchLocationActivity extends BaseActivity  implements SearchView.OnQueryTextListener {

    private DelayedRunnable debouncer;
    private LocationSearchAdapter adapter;
    private SearchView searchView;
    /**
     * Last query typed; reused for retries after a failed search.
     */
    private String query;
    private double originLatitude;
    private double originLongitude;

    /**
     * Consecutive search failures; reset on any successful result.
     */
    private int eventCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        searchView = (SearchView) findViewById(R.id.search);
        searchView.setOnQueryTextListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewSearch);
        adapter = new LocationSearchAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager());

        ImageView closeImage = (ImageView) searchView
                .findViewById(R.id.search_close_btn);
        ViewUtils.applyColor(closeImage, Color.BLACK);

        TextView editText = (TextView) searchView.findViewById(R.id.search_src_text);
        ViewStyler.applyFont(false, editText);

        ViewUtils.applyColor(editText, Color.BLACK);
        editText.setHintTextColor(Color.BLACK);

        if (toolbar.getNavigationIcon() != null) {
            ViewUtils.applyColor(toolbar.getNavigationIcon(), Color.BLACK);
        }

        toolbar.setNavigationOnClickListener(this::onNavigateUp);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle data = getIntent().getExtras();
            // Origin defaults to 0,0 when the caller sends no camera center.
            originLatitude = data.getDouble("latitude", 0);
            originLongitude = data.getDouble("longitude", 0);
        }
    }

    private void onNavigateUp(View view) {
        onBackPressed();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView; searching happens on text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Empty text clears the list instead of searching.
        if (query.length() > 0) {
            requestSearch(query);
        } else {
            adapter.clearItems();
        }
        return false;
    }

    private void requestSearch(String query) {
        this.query = query;
        if (debouncer == null) {
            // 300 ms debounce so typing fast sends one search for the final text.
            debouncer = new DelayedRunnable(300);
        }
        debouncer.schedule(() -> performSearch(query));
    }

    private void performSearch(String query) {
        SearchLocationJob job = new SearchLocationJob(query, originLatitude, originLongitude);
        MyApplication.getInstance().addJob(job);
    }

    public void onEvent(SearchLocationResult event) {
        eventCount = 0;
        if (event.response != null) {
            if (adapter != null) {
                runOnUiThread(() -> showResults(event));
            }
        }
    }

    private void showResults(SearchLocationResult event) {
        adapter.items = event.response.values;
        adapter.notifyDataSetChanged();
    }

    public void onEvent(SearchFailedEvent event) {
        eventCount++;
        // Retry the last query a limited number of times
        if (eventCount < 3 && query != null && query.length() > 0) {
            requestSearch(query);
        }

        runOnUiThread(this::clearResults);
    }

    private void clearResults() {
        adapter.clearItems();
    }
}
