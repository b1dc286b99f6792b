/*
 * Handles a search query by sending users who are not logged in to the login screen instead. A
 * non-empty query opens the search result list, passing the query, a toolbar title made of a fixed
 * prefix and the query, and the search layout type as extras. A null or empty query is ignored
 * without any message.
 */
package ir.belrilia.mobile.activity.core;

import android.content.Intent;
import android.os.Bundle;

import ir.belrilia.mobile.activity.ActivityListSearchResult;
import ir.belrilia.mobile.helper.AppHelper;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.common.ui.SearchActivity;

public class ActivitySearch extends SearchActivity {
    @Override
    public final void search(String query) {
        if (!AppHelper.isUserLoggedIn()) {
            AppHelper.startLogin(activity);
            return;
        }
        if (query != null) {
            if (!query.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_NAME_QUERY", query);
                bundle.putString("BUNDLE_TOOLBAR_TITLE", "جستجوی " + query);
                bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.LayoutType.TYPE_SEARCH);
                Intent i = new Intent(activity, ActivityListSearchResult.class);
                i.putExtras(bundle);
                activity.startActivity(i);
            }
        }

    }
}
