/*
 * Shows a list of tags as clickable titles; the ContentType given to the constructor picks the row
 * layout and what a click does. Plain tags are read as Tag and passed to the static openAction,
 * which maps the action's method to an activity to launch, using the action's field as data. VOD
 * and LIVE categories open either their content or a subcategory, depending on their leaf flag.
 * EPG date rows keep a single selected position and, on click, push their date query into the
 * hosting ActivityEPGPrograms. The static vodOpening flag keeps taps from starting a second
 * category fetch while one is still running.
 */
package ir.belrilia.mobile.adapter;

import org.cyrenia.core.common.helper.common.ApiCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.ActivityEPGPrograms;
import ir.belrilia.mobile.activity.ActivityHomeLIVE;
import ir.belrilia.mobile.activity.ActivityHomeMyContent;
import ir.belrilia.mobile.activity.ActivityHomeVOD;
import ir.belrilia.mobile.activity.ActivityListCategory;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.DateRangeQuery;
import ir.belrilia.mobile.data.model.Category;
import ir.belrilia.mobile.data.model.CategoryList;
import ir.belrilia.mobile.data.model.ChannelCategory;
import ir.belrilia.mobile.nashr.ActivityHomePageWorldCup;
import ir.belrilia.mobile.nashr.tempActivityHomePage;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityImageSlider;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.OnClickActionData;
import org.cyrenia.core.base.model.nashr.ImageSliderArrayList;
import org.cyrenia.core.base.model.nashr.Tag;
import org.cyrenia.core.base.holder.GenericHolder;
import org.cyrenia.core.base.holder.TagHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;

public final class TagAdapter extends RecyclerAdapter {
    /**
     * Static, so it is shared by every adapter and by openAction; it is set while store categories
     * load and cleared on response, on failure or on an exception.
     */
    public static boolean vodOpening;
    /**
     * This field, not the int passed to onCreateViewHolder, decides the layout and the binding for
     * every row.
     */
    AppConfig.ContentType viewType = null;
    /**
     * Maps an EPG date position to its selected state; a click clears it before adding one entry,
     * so at most one position is marked.
     */
    SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Makes the default date get preselected only on the first bind of that position, so a later
     * rebind does not bring the default back after the user picks another date.
     */
    private boolean defaultDateSelected = false;

    @SuppressWarnings("unchecked")
    public TagAdapter(Context context, ArrayList<?> items, AppConfig.ContentType viewType) {
        super(context, items);
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The int viewType argument is ignored; the three tag-like types share one layout, EPG
        // dates use their own, and any other type returns null.
        try {
            switch (this.viewType) {
                default:
                    return null;
                case TYPE_TAG_DEFAULT:
                case TYPE_VOD:
                case TYPE_LIVE:
                    return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_tag_item, null), context);
                case TYPE_EPG_DATE:
                    return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item_date_epg, null), context);
            }
        } catch (Exception e) {
            // If inflation throws, an empty row_none holder is returned in place of a tag row.
            return new GenericHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_none, null), context);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // A holder that is not a TagHolder makes this cast throw; the outer catch then leaves
            // the row unbound.
            TagHolder tagHolder = (TagHolder) (holder);
            switch (viewType) {
                case TYPE_TAG_DEFAULT: {
                    // The item is turned into JSON and read back as Tag, so any item object whose
                    // field names match is accepted.
                    String model = ApiCallback.toJson(items.get(position));
                    final Tag tag = (new Gson()).fromJson(model, Tag.class);
                    // A fixed fallback text is shown when the title is null.
                    tagHolder.tagTitle.setText(tag.title == null ? "عنوان" : tag.title);

                    tagHolder.itemView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click hands the tag's action data and title to
                                    // openAction, which works out where to go.
                                    openAction(context, tag.onClickActionData, tag.title);
                                }
                            }
                    );
                    break;
                }
                case TYPE_VOD: {
                    final Category category = (Category) items.get(position);

                    tagHolder.tagTitle.setText(category.title == null ? "عنوان" : category.title);
                    tagHolder.itemView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // Leaf categories go to openContentByType, others to
                                    // openCategory; both get an empty bundle and the VOD type.
                                    if (category.isLeaf)
                                        AppHelper.openContentByType(context, category, bundle, AppConfig.ContentType.TYPE_VOD);
                                    else
                                        AppHelper.openCategory(context, category, bundle, AppConstants.ContentType.TYPE_VOD);
                                }
                            }
                    );
                    break;
                }
                case TYPE_LIVE:
                    final
                    ChannelCategory channel = (ChannelCategory) items.get(position);
                    tagHolder.tagTitle.setText(channel.name == null ? "عنوان" : channel.name);
                    tagHolder.itemView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // Same split as VOD, but it uses ChannelCategory's leaf field
                                    // and the LIVE type.
                                    if (channel.leaf)
                                        AppHelper.openContentByType(context, channel, bundle, AppConfig.ContentType.TYPE_LIVE);
                                    else {
                                        AppHelper.openCategory(context, channel, bundle, AppConstants.ContentType.TYPE_LIVE);
                                    }
                                }
                            }
                    );
                    break;
                case TYPE_EPG_DATE:

                    // Preselect the default date only once
                    if (!defaultDateSelected && position == (AppConstants.maxRetries)) {
                        // The position equal to AppConstants.maxRetries is marked the first time
                        // it is bound, and the flag stops this from happening again.
                        selectedPositions.put(position, true);
                        defaultDateSelected = true;
                    }

                    // Reading with a default of false clears a stale highlight on a recycled view.
                    tagHolder.tagTitle.setSelected(selectedPositions.get(position, false));
                    final DateRangeQuery query = (DateRangeQuery) items.get(position);
                    tagHolder.tagTitle.setText(query.title == null ? "عنوان" : query.title);
                    tagHolder.itemView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Context must be ActivityEPGPrograms. The chosen date query
                                    // is set and the programs are refreshed, then the selection
                                    // moves to this row. The EpgAdapter's own selection is
                                    // cleared, and notifyDataSetChanged redraws every date row so
                                    // the old highlight goes away.
                                    ActivityEPGPrograms activity = (ActivityEPGPrograms) context;
                                    activity.selectedDateQuery = query.dateQuery;
                                    activity.refreshPrograms();
                                    selectedPositions.clear();
                                    selectedPositions.put(position, true);
                                    EpgAdapter adapter = (EpgAdapter) activity.programsAdapter;
                                    adapter.selectedPositions.clear();
                                    notifyDataSetChanged();
                                }
                            }
                    );
                    break;
                default:
                    // Any other content type shows only the fallback title and gets no click
                    // handler.
                    tagHolder.tagTitle.setText("عنوان");
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null title becomes the empty string and a null action does nothing. Any exception inside
     * the switch is swallowed, and methods not listed here do nothing.
     */
    public static void openAction(Context context, OnClickActionData onClickActionData, String title) {
        if (title == null)
            title = "";
        if (onClickActionData == null) {
            return;
        }
        try {
            switch (onClickActionData.method) {

                case OPEN_IMAGE_SLIDER_PAGE:

                    try {
                        ImageSliderArrayList arrayList = null;
                        // The field holds JSON for the slider images. A null field returns without
                        // opening anything, while a null parse result becomes an empty list, so
                        // the slider still opens.
                        if (onClickActionData.field != null) {
                            Gson gson = new Gson();
                            ImageSliderArrayList list = gson.fromJson(onClickActionData.field, ImageSliderArrayList.class);
                            arrayList = list != null ? list : new ImageSliderArrayList();
                        } else {
                            return;
                        }
                        if (title == null)
                            title = "";
                        if (arrayList != null) {
                            Bundle bundle = new Bundle();
                            // The slider reads the title and the image list from these two bundle
                            // keys.
                            bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                            bundle.putSerializable("BUNDLE_OBJECT", arrayList);

                            Intent intent = new Intent(context, ActivityImageSlider.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } catch (Exception IGNORED) {
                    }
                    break;
                case OPEN_WEB_BROWSER:
                    // A missing field is passed on as an empty URL rather than null.
                    String url = onClickActionData.field != null
                            ? onClickActionData.field
                            : "";
                    AppHelper.openUrlInCustomTab(context, url);
                    break;
                case OPEN_PAGE_CHANNEL:
                    // The field carries a channel id, which is looked up in the app-wide
                    // channelsById map; the channel's source name becomes the page title.
                    String id = onClickActionData.field;
                    ContentBundle channel = ShimaApplication.channelsById.get(id);
                    AppHelper.openChannel(context, channel, channel.source.name);
                    break;
                case OPEN_HOME_PAGE:
                    Intent intent = new Intent(context, tempActivityHomePage.class);
                    Bundle bundle = new Bundle();
                    // The raw field string is passed through as the page's object, with a fixed
                    // toolbar title.
                    bundle.putString("BUNDLE_OBJECT", onClickActionData.field);
                    bundle.putString("BUNDLE_TOOLBAR_TITLE", "صفحه");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case OPEN_HOME_PAGE_WORLDCUP:

                    // This page and the next two take nothing from the field; each gets only a
                    // fixed toolbar title.
                    Intent i = new Intent(context, ActivityHomePageWorldCup.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("BUNDLE_TOOLBAR_TITLE",
                            "جام جهانی");
                    i.putExtras(bundle1);
                    context.startActivity(i);
                    break;
                case OPEN_HOME_VOD_PAGE_BEENIUS:

                    Intent intent3 = new Intent(context, ActivityHomeVOD.class);

                    Bundle bundle3 = new Bundle();

                    bundle3.putString("BUNDLE_TOOLBAR_TITLE", "ویدیو");

                    intent3.putExtras(bundle3);

                    context.startActivity(intent3);

                    break;
                case OPEN_HOME_LIVE_PAGE_BEENIUS:

                    Intent intent22 = new Intent(context, ActivityHomeLIVE.class);

                    Bundle bundle22 = new Bundle();

                    bundle22.putString("BUNDLE_TOOLBAR_TITLE", "بخش تلویزیون");

                    intent22.putExtras(bundle22);

                    context.startActivity(intent22);

                    break;
                case OPEN_HOME_MY_CONTENT_PAGE_BEENIUS:

                    // My-content needs a signed-in user; otherwise the login flow starts.
                    if (AppHelper.isUserLoggedIn()) {

                        Intent intent4 = new Intent(context, ActivityHomeMyContent.class);

                        Bundle bundle4 = new Bundle();

                        bundle4.putString("BUNDLE_TOOLBAR_TITLE", "بخش محتوای من");

                        intent4.putExtras(bundle4);

                        context.startActivity(intent4);
                    } else {
                        AppHelper.startLogin(context);
                    }

                    break;
                case OPEN_VOD_CATEGORIES_PAGE:
                    // Runs only when no fetch is in progress and the field is null or empty; a
                    // non-empty field does nothing here.
                    if (!vodOpening) {
                        String fieldWC = onClickActionData.field;
                        if (fieldWC == null || fieldWC.equals("")) {
                            // The flag is set before any work, so a second tap during the fetch
                            // falls through at the check above.
                            vodOpening = true;
                            try {
                                if (title == null)
                                    title = "دسته بندی فیلم";
                                // With no categories cached, they are fetched for the user's
                                // region id. A successful, non-empty reply is appended to
                                // subscriptionList, and openAction is called again; that call
                                // finds the list non-empty and takes the else branch. An empty or
                                // failed reply only clears the flag.
                                if (ShimaApplication.subscriptionList.size() == 0) {
                                    final String categoryTitle = title;
                                    final retrofit2.Call<CategoryList> call = ShimaApplication.getApiService().getStoreCategories(ShimaApplication.getPreference("APP_USER_REGION_ID"), 1, 10000);
                                    // Load the categories first, then open the page again
                                    call.enqueue(new retrofit2.Callback<CategoryList>() {
                                        @Override
                                        public void onResponse(retrofit2.Call<CategoryList> call, retrofit2.Response<CategoryList> response) {
                                            vodOpening = false;
                                            if (response.isSuccessful()) {
                                                if (response.body() != null) {
                                                    if (response.body().items != null && !response.body().items.isEmpty()) {
                                                        ShimaApplication.subscriptionList.addAll(response.body().items);
                                                        openAction(context, onClickActionData, categoryTitle);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(retrofit2.Call<CategoryList> call, Throwable t) {
                                            vodOpening = false;
                                        }
                                    });
                                } else {
                                    vodOpening = false;
                                    // The page opens on a synthetic non-leaf category with id "-1"
                                    // and no parent; it is passed as BUNDLE_OBJECT along with the
                                    // VOD type and the title.
                                    Category category = new Category();
                                    category.title = title;
                                    category.isLeaf = false;
                                    category.id = "-1";
                                    category.parentId = null;
                                    Bundle b = new Bundle();
                                    b.putSerializable("BUNDLE_TYPE_VIEW", AppConstants.ContentType.TYPE_VOD);
                                    b.putSerializable("BUNDLE_OBJECT", category);
                                    b.putString("BUNDLE_TOOLBAR_TITLE", category.title);

                                    Intent intent5 = new Intent(context, ActivityListCategory.class);
                                    b.putString("BUNDLE_TOOLBAR_TITLE", category.title);
                                    intent5.putExtras(b);
                                    context.startActivity(intent5);
                                }
                            } catch (Exception e) {
                                // Clearing the flag on an exception lets a later tap try again.
                                vodOpening = false;
                            }
                        }
                    }
                    break;
                case OPEN_EPG_TABLE:
                    if (title == null)
                        title = "جدول پخش";
                    // A missing field is sent as an empty string under BUNDLE_TYPE_CALL_FIELD,
                    // together with the title, to the EPG programs page.
                    String field = null;
                    if (onClickActionData != null) {
                        if (onClickActionData.field != null) {
                            field = onClickActionData.field;
                        }
                    }
                    if (field == null)
                        field = "";

                    Bundle mBundle = new Bundle();
                    mBundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                    mBundle.putString("BUNDLE_TYPE_CALL_FIELD", field);
                    Intent intent2 = new Intent(context, ActivityEPGPrograms.class);
                    intent2.putExtras(mBundle);
                    context.startActivity(intent2);
                    break;
            }
        } catch (Exception IGNORED) {
        }
    }
}
