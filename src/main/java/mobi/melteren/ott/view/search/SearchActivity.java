/*
 * Hosts the search screen. Each onCreate sets the layout and puts a new SearchFragment into its
 * frame.
 */
package mobi.melteren.ott.view.search;

import android.os.Bundle;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.fragment.BaseActivity;

public class SearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_activity_frameLayout, new SearchFragment()).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing zero for both animations turns off the exit transition when leaving with back.
        overridePendingTransition(0, 0);
    }

}
