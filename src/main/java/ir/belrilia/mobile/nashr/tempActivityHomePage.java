/*
 * Shows a home screen from a home-structure JSON string in the extras instead of fetching one.
 * readExtras keeps the string stored under BUNDLE_OBJECT in the given bundle. Once the list is
 * ready, onListReady hides the spinner, parses the string with Gson and binds the rows.
 */
package ir.belrilia.mobile.nashr;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import org.cyrenia.core.base.model.app.HomeStructureRowsOutput;

public class tempActivityHomePage extends HomeActivity {
    String homeJson = "";

    @Override
    public final void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        homeJson = savedInstanceState.getString("BUNDLE_OBJECT", "");
    }

    @Override
    public final void onListReady() {
        super.onListReady();
        progressView.setVisibility(View.GONE);
        try {
            // An absent or empty string leaves the screen empty with the spinner hidden. A JSON
            // null binds an empty structure.
            if (homeJson == null || homeJson.equals("")) {
                return;
            }
            HomeStructureRowsOutput homeData = (HomeStructureRowsOutput) new Gson().fromJson(homeJson, HomeStructureRowsOutput.class);
            if (homeData == null) {
                homeData = new HomeStructureRowsOutput();
            }
            bindHomeRows(homeData);
        } catch (Exception ex) {
        }
    }
}
