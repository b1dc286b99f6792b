package ir.belrilia.mobile.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ir.belrilia.mobile.activity.ActivityListCategory;
import ir.belrilia.mobile.adapter.TagAdapter;
import ir.belrilia.mobile.app.AppTypes;
import ir.belrilia.mobile.app.MainApplication;
import ir.belrilia.mobile.data.model.Category;
import ir.belrilia.mobile.data.model.CategoryList;
import ir.belrilia.mobile.network.api.ApiCallback;

import retrofit2.l;

/**
 * Builds a category tree from the response: a synthetic root with id "-1" followed by every item,
 * with orphans re-parented to "-1". It then opens the category list at that root.
 */
public final class AppHelper$5 extends ApiCallback<CategoryList> {
    final String title;
    final Context activityContext;

    public AppHelper$5(Context context, retrofit2.b_2 call, String str, Context activityContext) {
        super(context, call);
        this.title = str;
        this.activityContext = activityContext;
    }

    @Override
    public final void onFailure(retrofit2.b_2<CategoryList> call, Throwable t) {
        super.onFailure(call, t);
        // Resets the opening flag on failure too, so another open can start.
        TagAdapter.vodOpening = false;
    }

    @Override
    public final void onResponse(retrofit2.b_2<CategoryList> call, l<CategoryList> response) {
        int i;
        TagAdapter.vodOpening = false;
        CategoryList list = response.b;
        if (list != null && list.items != null) {
            // The shared list is replaced only when a body with items arrives, so a failed or
            // empty response keeps the old list.
            MainApplication.subscriptionList.clear();
            Category subscriptions = new Category();
            subscriptions.title = this.title;
            subscriptions.isLeaf = false;
            subscriptions.id = "-1";
            subscriptions.parentId = null;
            MainApplication.subscriptionList.add(subscriptions);
            for (i = 0; i < list.items.size(); i++) {
                MainApplication.subscriptionList.add(list.items.get(i));
                // Items are added before their parentId is patched. They are the same objects, so
                // the list still sees the fix.
                if (list.items.get(i).parentId == null) {
                    list.items.get(i).parentId = "-1";
                }
            }
            Bundle b = new Bundle();
            b.putSerializable("BUNDLE_TYPE_VIEW", AppTypes.ContentType.TYPE_VOD);
            b.putSerializable("BUNDLE_OBJECT", subscriptions);
            b.putString("BUNDLE_TOOLBAR_TITLE", subscriptions.title);
            Intent intent = new Intent(this.activityContext, ActivityListCategory.class);
            b.putString("BUNDLE_TOOLBAR_TITLE", subscriptions.title);
            intent.putExtras(b);
            this.activityContext.startActivity(intent);
        }
    }
}
