/*
 * Static helpers that send the app's Retrofit requests through the ApiService from
 * ShimaApplication and apply each answer to lists, adapters, views or new activities. Every
 * request except the url signing call in playChannel carries the region id from the preference
 * APP_USER_REGION_ID, and most also carry USER_PROFILE_ID. Each public method either returns early
 * or enqueues a call and returns at once, and the work happens later in an ApiCallback subclass,
 * which may start further calls. One example is loadUserList's chain of profile, subscriptions and
 * devices; another is loadHomeData, which fills shared ShimaApplication maps that
 * loadCategoryItems and refreshGroupItems then read. Of the nested callbacks, four remove a list
 * row only after the server accepts a delete, and two change which responses reach the base
 * handling.
 */
package ir.belrilia.mobile.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.EpgAdapter;
import ir.belrilia.mobile.adapter.ProgramAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.data.model.ChannelList;
import ir.belrilia.mobile.data.model.Channel;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.ContentInfoList;
import ir.belrilia.mobile.data.model.ContentListResponse;
import ir.belrilia.mobile.data.model.DeviceInfo;
import ir.belrilia.mobile.data.model.EpgEntry;
import ir.belrilia.mobile.data.model.MediaResource;
import ir.belrilia.mobile.data.model.MediaResourceSetList;
import ir.belrilia.mobile.data.model.ProductList;
import ir.belrilia.mobile.data.model.Recording;
import ir.belrilia.mobile.data.model.SubscriptionRequest;
import ir.belrilia.mobile.data.model.UrlResponse;
import ir.belrilia.mobile.data.model.UserList;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.SignedUrl;
import ir.belrilia.mobile.fragment.dialog.StbListFragment;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen;
import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.common.ui.ActivityCoreBase;

import retrofit2.Call;
import retrofit2.Response;
import ir.belrilia.mobile.adapter.ContentAdapter;

/**
 * Final class with only static methods and nested callback types; it keeps no state of its own,
 * and the shared state it touches lives in static fields of ShimaApplication.
 */
public final class ContentLoader {
    /**
     * Loads one page of the region's content, optionally narrowed by filter, and appends it to
     * items. The list is never cleared here, so a caller paging through results passes successive
     * page numbers with the same list and must clear it itself to start over. progressView,
     * adapter and emptyView may each be null.
     */
    public static void loadFilteredList(final Context context, final ArrayList<Object> items, int page, int pageSize, final ProgressView progressView, final RecyclerView.Adapter adapter, final View emptyView, String filter) {
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
        // An empty filter is sent as null instead of as an empty string; a null filter stays null.
        if (filter != null && filter.equals("")) {
            filter = null;
        }

        // pageSize is passed before page. The answer is appended, not merged, so asking twice for
        // the same page adds its items twice.
        Call<ContentListResponse> callProfile = ShimaApplication.getApiService().getContentInfo(ShimaApplication.getPreference("APP_USER_REGION_ID"), pageSize, page, "true", filter);
        callProfile.enqueue(new ApiCallback<ContentListResponse>(context, callProfile) {

            @Override
            public final void onSuccess(Call<ContentListResponse> call, Response<ContentListResponse> response) {
                // Hidden before the body is checked, so a null body also ends the loading state.
                if (progressView != null)
                    progressView.setVisibility(View.GONE);
                ContentListResponse serverResponse = response.body();
                if (serverResponse != null) {
                    // Items are appended one by one in server order; a null items list leaves
                    // items, the adapter and both empty-state hooks untouched.
                    if (serverResponse.items != null) {
                        for (int i = 0; i < serverResponse.items.size(); i++) {
                            items.add(serverResponse.items.get(i));
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        // The cast throws ClassCastException when context is not an ActivityList;
                        // it is swallowed, so the same loader can run from other screens, which
                        // then rely on emptyView.
                        try {
                            ActivityList activityList = (ActivityList) context;
                            activityList.updateEmptyState();
                        } catch (Exception _e) {
                        }
                        // Checked after appending, so emptyView appears only when the list is
                        // still empty after this page, for example when the first page returns
                        // zero items; this method never hides it again.
                        if (items.size() == 0 && emptyView != null)
                            emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Loads one page of system recommendations for the current profile and appends it to items in
     * the same way as loadFilteredList, but with no filter and no empty view.
     */
    public static void loadProfileList(final Context context, final ArrayList<Object> items, int page, int pageSize, final ProgressView progressView, final RecyclerView.Adapter adapter) {
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
        Call<ContentInfoList> callProfile = ShimaApplication.getApiService().getSystemRecommendations(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), pageSize, page, "true");
        callProfile.enqueue(new ApiCallback<ContentInfoList>(context, callProfile) {

            @Override
            public final void onSuccess(Call<ContentInfoList> call, Response<ContentInfoList> response) {
                if (progressView != null)
                    progressView.setVisibility(View.GONE);

                ContentInfoList serverResponse = response.body();
                if (serverResponse != null) {

                    if (serverResponse.items != null) {

                        for (int i = 0; i < serverResponse.items.size(); i++) {
                            items.add(serverResponse.items.get(i));
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        try {
                            ActivityList activityList = (ActivityList) context;
                            activityList.updateEmptyState();
                        } catch (Exception _e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads one page of store products in categoryId and appends them sorted by where each id
     * appears in order, so the page follows a ranking the caller already holds rather than the
     * server's order.
     */
    public static void loadSortedList(final Context context, String categoryId, final ArrayList<Object> items, int page, int pageSize, final ProgressView progressView, final RecyclerView.Adapter adapter, final ArrayList<String> order) {
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
        Call<ContentInfoList> callProfile = ShimaApplication.getApiService().getStoreProducts(ShimaApplication.getPreference("APP_USER_REGION_ID"), categoryId, pageSize, page, "true");
        callProfile.enqueue(new ApiCallback<ContentInfoList>(context, callProfile) {

            @Override
            public final void onSuccess(Call<ContentInfoList> call, Response<ContentInfoList> response) {
                if (progressView != null)
                    progressView.setVisibility(View.GONE);

                ContentInfoList serverResponse = response.body();
                if (serverResponse != null) {

                    if (serverResponse.items != null) {

                        // keep the server items in the order given by the id list
                        Collections.sort(serverResponse.items, new Comparator() {
                            @Override
                            public int compare(final Object object1, final Object object2) {
                                return compareItems((ContentInfo) object1, (ContentInfo) object2);
                            }

                            // Sorts by the difference of the two positions in order. An id missing
                            // from order gets indexOf -1 and so sorts ahead of every listed id:
                            // with order [b, a] and items with ids a, c, b, the positions 1, -1
                            // and 0 give c, b, a. Collections.sort is stable, so unlisted items
                            // keep their server order among themselves.
                            private int compareItems(final ContentInfo item1, final ContentInfo item2) {
                                try {
                                    String id1 = item1.id;
                                    String id2 = item2.id;
                                    // Positions lie between -1 and order.size() - 1, so the
                                    // subtraction cannot overflow.
                                    int ret = order.indexOf(id1) - order.indexOf(id2);
                                    return ret;
                                } catch (Exception _e) {
                                    return 0;
                                }
                            }
                        });

                        // The sorted page goes after any items already in the list; each page is
                        // sorted on its own, so the ranking holds only within a page, not across
                        // pages.
                        items.addAll(serverResponse.items);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        try {
                            ActivityList activityList = (ActivityList) context;
                            activityList.updateEmptyState();
                        } catch (Exception _e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks pin against the current profile on the server and handles the HTTP code itself: 200
     * goes on to loadUserList, 401 to the login screen, and 404 or any other code to the same
     * short error toast.
     */
    public static void verifyProfilePin(final Context context, String pin) {
        Call<Object> profileCall = ShimaApplication.getApiService().validateSystemPin(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), pin);
        profileCall.enqueue(new ApiCallback<Object>(context, profileCall) {
            @Override
            public final void onResponse(Call<Object> call, Response<Object> response) {
                // The status is read from the raw OkHttp response, which carries it for success
                // and error codes alike.
                int responseCode = response.raw().code();
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        // On 200 the profile id is read again from preferences, and loadUserList
                        // runs with "true" as its limit, which loadUserList may retry as "false"
                        // after a 400.
                        String profileSharedPrefName = ShimaApplication.getPreference("SHARED_PREF_NAME_USER_ACCESS_PIN");
                        String profileId = ShimaApplication.getPreference("USER_PROFILE_ID");
                        loadUserList(context, profileId, profileSharedPrefName, "true");
                        break;

                    case HttpURLConnection.HTTP_NOT_FOUND:
                        // The message is shown to the user as a short toast.
                        Toast.makeText(context, context.getString(AppResources.Strings.incorrect_pass_or_user), Toast.LENGTH_SHORT).show();
                        break;

                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        // Here this.context is the context that ApiCallback holds, not the local
                        // context parameter.
                        AppHelper.startLogin(this.context);
                        break;

                    // Any code other than 200, 401 and 404, for example 500, gets the same message
                    // as 404.
                    default:
                        Toast.makeText(context, context.getString(AppResources.Strings.incorrect_pass_or_user), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Plays an EPG entry by asking the server for the program's recordings on its channel and
     * opening the source AppHelper.findHlsSource picks from the first recording set. A logged-out
     * user is sent to login; a null entry, or one lacking programId or channelId, does nothing.
     */
    public static void playChannel(final Context context, final EpgEntry epgEntry) {
        if (!AppHelper.isUserLoggedIn()) {
            AppHelper.startLogin(context);
            return;
        }

        // start is compared as a string against the current time in milliseconds written in
        // decimal; when it sorts after that string the method returns with no request and no
        // message.
        if (epgEntry != null && epgEntry.start != null && epgEntry.start.compareTo(String.valueOf(System.currentTimeMillis())) > 0)
            return;

        if (epgEntry != null && epgEntry.programId != null && epgEntry.channelId != null) {
            Call<MediaResourceSetList> call = ShimaApplication.getApiService().getProgramRecordings(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), epgEntry.channelId, epgEntry.programId);
            call.enqueue(new ApiCallback<MediaResourceSetList>(context, call) {

                @Override
                public final void onSuccess(Call<MediaResourceSetList> call, Response<MediaResourceSetList> response) {
                    MediaResourceSetList serverResponse = response.body();
                    SignedUrl signedUrl = new SignedUrl();
                    // Only the first media resource set is used; a null or empty list, or a first
                    // set with no mediaResources, ends here with nothing shown.
                    if (serverResponse != null && serverResponse.items != null && serverResponse.items.size() > 0) {
                        int index = 0;
                        ArrayList<MediaResource> resources = serverResponse.items.get(index).mediaResources;
                        if (resources != null) {
                            signedUrl = AppHelper.findHlsSource(resources);

                            final String url = signedUrl.url;
                            // With signOauth set, the url is not played directly but sent to
                            // fetchUrl, and the url in that answer is played; otherwise the url is
                            // played as it is when it is non-empty.
                            if (signedUrl.signOauth) {
                                Call<UrlResponse> signCall = ShimaApplication.getApiService().fetchUrl(url);
                                signCall.enqueue(new ApiCallback<UrlResponse>(context, signCall) {

                                    @Override
                                    public final void onSuccess(Call<UrlResponse> call, Response<UrlResponse> response) {
                                        super.onSuccess(call, response);
                                        UrlResponse serverResponse = response.body();
                                        if (serverResponse != null) {
                                            // A null url becomes an empty string so replace cannot
                                            // throw. The replace appends .m3u8 after every "==" in
                                            // the string, so "abc==" becomes "abc==.m3u8".
                                            String signedCompletedUrl = (serverResponse.url == null) ? "" : serverResponse.url;
                                            signedCompletedUrl = signedCompletedUrl.replace("==", "==.m3u8");
                                            Bundle extras = new Bundle();
                                            // The entry title, or an empty string when it is null,
                                            // goes under BUNDLE_TOOLBAR_TITLE for the player
                                            // activity.
                                            if (epgEntry.title != null)
                                                extras.putString("BUNDLE_TOOLBAR_TITLE", (epgEntry.title == null) ? "" : epgEntry.title);
                                            else
                                                extras.putString("BUNDLE_TOOLBAR_TITLE", "");

                                            // The stream url travels as the intent data and the
                                            // title in the extras; the action string is set
                                            // alongside the explicit target class.
                                            Intent intent = new Intent(context, ActivityExoPlayerFullScreen.class);
                                            intent.setData(Uri.parse(signedCompletedUrl));
                                            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                                            intent.putExtras(extras);
                                            context.startActivity(intent);
                                        }
                                    }
                                });

                            } else if (url != null && !url.equals("")) {
                                final String completedUrl = url;

                                Bundle extras = new Bundle();
                                if (epgEntry.title != null)
                                    extras.putString("BUNDLE_TOOLBAR_TITLE", (epgEntry.title == null) ? "" : epgEntry.title);
                                else
                                    extras.putString("BUNDLE_TOOLBAR_TITLE", "");

                                Intent intent = new Intent(context, ActivityExoPlayerFullScreen.class);
                                intent.setData(Uri.parse(completedUrl));
                                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                                intent.putExtras(extras);
                                context.startActivity(intent);
                            }
                        }
                    }
                }

                @Override
                public final void handleHttpError(Call call, Response response) {

                    // A 404 from the recordings request is dropped without calling the base
                    // handler, so it ends with nothing shown; every other error code goes to
                    // ApiCallback.handleHttpError.
                    if (response.raw().code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        return;
                    }
                    super.handleHttpError(call, response);
                }
            });
        }
    }

    /**
     * Plays a recording by its idRecording with the same login and start checks as playChannel,
     * but with no url signing step: the url findHlsSource returns is opened directly when it is
     * non-empty.
     */
    public static void playEpisode(final Context context, final Recording recording) {
        if (!AppHelper.isUserLoggedIn()) {
            AppHelper.startLogin(context);
            return;
        }

        if (recording != null && recording.start != null && recording.start.compareTo(String.valueOf(System.currentTimeMillis())) > 0)
            return;

        if (recording != null && recording.idRecording != null) {
            Call<MediaResourceSetList> call = ShimaApplication.getApiService().getRecording(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), recording.idRecording);
            call.enqueue(new ApiCallback<MediaResourceSetList>(context, call) {

                @Override
                public final void onSuccess(Call<MediaResourceSetList> call, Response<MediaResourceSetList> response) {
                    MediaResourceSetList serverResponse = response.body();
                    SignedUrl signedUrl = new SignedUrl();
                    if (serverResponse != null && serverResponse.items != null && serverResponse.items.size() > 0) {
                        ArrayList<MediaResource> resources = serverResponse.items.get(0).mediaResources;
                        if (resources != null) {
                            signedUrl = AppHelper.findHlsSource(resources);

                            final String url = signedUrl.url;
                            if (url != null && !url.equals("")) {
                                Bundle extras = new Bundle();
                                if (recording.title != null)
                                    extras.putString("BUNDLE_TOOLBAR_TITLE", (recording.title == null) ? "" : recording.title);
                                else
                                    extras.putString("BUNDLE_TOOLBAR_TITLE", "");

                                Intent intent = new Intent(context, ActivityExoPlayerFullScreen.class);
                                intent.setData(Uri.parse(url));
                                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                                intent.putExtras(extras);
                                context.startActivity(intent);
                            }
                        }
                    }
                }

                // As in playChannel, a 404 is ignored and other error codes reach the base
                // handler.
                @Override
                public final void handleHttpError(Call call, Response response) {

                    if (response.raw().code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        return;
                    }
                    super.handleHttpError(call, response);
                }
            });
        }
    }

    /**
     * Asks the server for the profile's devices and then opens StbListFragment with command and
     * args. Null args, a logged-out user, who is sent to login, and a trial user all end the
     * method before any request.
     */
    public static void showCommandFragment(Context context, String command, String args) {
        if (args == null)
            return;

        if (!AppHelper.isUserLoggedIn()) {
            AppHelper.startLogin(context);
            return;
        }

        if (AppHelper.isTrialUser()) {
            context.getString(AppResources.Strings.only_vip);
            return;
        }

        String myProfileId = ShimaApplication.getPreference("USER_PROFILE_ID");
        String myRegionId = ShimaApplication.getPreference("APP_USER_REGION_ID");

        Call<ArrayList<DeviceInfo>> call = ShimaApplication.getApiService().getDevices(myRegionId, myProfileId);
        call.enqueue(new ApiCallback<ArrayList<DeviceInfo>>(context, call) {
            @Override
            public final void onSuccess(Call<ArrayList<DeviceInfo>> call, Response<ArrayList<DeviceInfo>> response) {
                super.onSuccess(call, response);
                ArrayList<DeviceInfo> serverResponse = response.body();
                // The dialog opens whenever a non-null list arrives, even an empty one; the device
                // list is not handed to it, as it gets only the command and its arguments.
                if (serverResponse != null)
                    showDeviceChooserDialog(this.context, command, args);
            }
        });
    }

    /**
     * Needs context to be an ActivityCoreBase for its fragment manager; with any other context the
     * cast throws, the exception is swallowed and no dialog appears. The fragment's canonical
     * class name is used as its tag.
     */
    private static void showDeviceChooserDialog(Context context, String command, String args) {
        try {
            ActivityCoreBase activity = (ActivityCoreBase) context;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_COMMAND", command);
            bundle.putSerializable("BUNDLE_ARGUMENTS", args);
            StbListFragment fragment = StbListFragment.newInstance(bundle);
            fragment.show(fragmentManager, fragment.getClass().getCanonicalName());
        } catch (Exception _e) {

        }
    }


    public static void loadHomeData(final Context context, final ArrayList<Object> items, final TextView emptyText, final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final ProgressView progressView, final View noItemView) {
        // The log line reads adapter.getItemCount() before any request, so adapter must not be
        // null; progressView and recyclerView are also used without checks, while emptyText and
        // noItemView may be null.
        Log.d("shima", "CALL API data : " + items.size() + " - adapter count :" + adapter.getItemCount());

        progressView.setVisibility(View.VISIBLE);

        Call<ChannelList> call = ShimaApplication
                .getApiService().getChannels(ShimaApplication.getPreference("APP_USER_REGION_ID"));
        call.enqueue(new ApiCallback<ChannelList>(context, call) {
            @Override
            public final void onSuccess(Call<ChannelList> call, Response<ChannelList> response) {
                Log.d("shima", "CALL API doOnResponseSuccessfull");
                progressView.setVisibility(View.GONE);
                ChannelList serverResponse = response.body();
                if (serverResponse != null) {
                    // The shared lookups are cleared only when a body arrives and are then
                    // refilled from this answer; a null body leaves their previous contents.
                    ShimaApplication.vodById.clear();
                    ShimaApplication.seriesById.clear();
                    ShimaApplication.vodList.clear();
                    ArrayList<ContentBundle> groups = new ArrayList<>();
                    for (int i = 0; i < serverResponse.items.size(); i++) {
                        ContentBundle group = new ContentBundle();
                        group.source = serverResponse.items.get(i);
                        if (group.source != null) {
                            ArrayList<Channel> resources = group.source.channels;
                            if (resources != null) {
                                // A channel group is kept only when AppHelper.findHlsStream
                                // returns a non-empty url for its channels; other groups go into
                                // neither items nor groups.
                                SignedUrl signedUrl = AppHelper.findHlsStream(resources);
                                final String url = signedUrl.url;
                                if (url != null && !url.equals("")) {
                                    // groups and items take every kept group, duplicates included,
                                    // while vodList, vodById and seriesById take only the first
                                    // group seen with a given id, so two entries sharing an id
                                    // show as two rows but count once in vodList.
                                    groups.add(group);
                                    items.add(group);

                                    if (!ShimaApplication.vodById.containsKey(group.source.id)) {
                                        ShimaApplication.vodList.add(serverResponse.items.get(i));
                                        ShimaApplication.vodById.put(group.source.id, group.source);
                                        // seriesById is keyed by uid rather than id, and is filled
                                        // only in the same first-seen case.
                                        ShimaApplication.seriesById.put(serverResponse.items.get(i).uid, serverResponse.items.get(i));
                                    }
                                }
                            }
                        }
                    }
                    // Program entries are fetched after the channels so that refreshGroupItems,
                    // when that later call returns, can copy each channel's entries into these
                    // same group objects, which items also holds. channelId is null here, so the
                    // adapter is only notified and never handed EPG items directly.
                    loadCategoryItems(context, null, AppHelper.getDateOffsetTehran(0), groups, adapter);
                }
                // ProgramAdapter is made to use items itself, so later changes to items show up in
                // the adapter directly. Its old list is cleared before it is replaced, unless it
                // already is items.
                if (adapter instanceof ProgramAdapter) {
                    ProgramAdapter homeAdapter = (ProgramAdapter) adapter;
                    ArrayList list = items;
                    if (homeAdapter.items != list)
                        homeAdapter.items.clear();
                    homeAdapter.items = list;
                    homeAdapter.notifyDataSetChanged();
                } else
                    adapter.notifyDataSetChanged();
                // The list is shown even when empty, with emptyText and noItemView covering that
                // case. These steps run even when the body was null, in which case items keeps
                // what it had.
                recyclerView.setVisibility(View.VISIBLE);
                if (emptyText != null)
                    emptyText.setVisibility((items.size() > 0) ? View.GONE : View.VISIBLE);
                progressView.setVisibility(View.GONE);
                if (items.size() == 0 && noItemView != null)
                    noItemView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the region's program entries for date, groups them by channel into
     * ShimaApplication.channelsById, then either hands an EpgAdapter the entries of channelId or
     * just notifies the adapter, and finally copies entries into the channels groups through
     * refreshGroupItems. channelId is not part of the request; it only chooses what an EpgAdapter
     * shows.
     */
    public static void loadCategoryItems(Context context, String channelId, String date, ArrayList<ContentBundle> channels, RecyclerView.Adapter adapter) {
        Call<ProductList> call = ShimaApplication
                .getApiService().getTvProgram(ShimaApplication.getPreference("APP_USER_REGION_ID"), date);
        call.enqueue(new ApiCallback<ProductList>(context, call) {
            @Override
            public final void onSuccess(Call<ProductList> call, Response<ProductList> response) {
                // channelsById is cleared as soon as a success answer arrives, before the body is
                // checked, so a null body leaves it empty and refreshGroupItems then finds nothing
                // to copy.
                ShimaApplication.channelsById.clear();
                ProductList serverResponse = response.body();
                if (serverResponse != null) {
                    // consecutive entries of the same channel are collected into one bundle
                    for (int i = 0; i < serverResponse.items.size(); i++) {
                        // Inside this loop channelId is the entry's own and shadows the parameter
                        // of the same name. The inner while takes the run of entries sharing this
                        // channel: for ids [A, A, B], indices 0 and 1 go into A's bundle, the
                        // while stops at 2 and steps back to 1, the for's i++ brings it to 2, and
                        // B takes index 2.
                        final String channelId = serverResponse.items.get(i).channelId;
                        ContentBundle bundle = new ContentBundle();
                        // source comes from vodById, so a channel that loadHomeData did not keep,
                        // or has not loaded yet, gets a null source.
                        bundle.source = ShimaApplication.vodById.get(channelId);
                        boolean equal = true;
                        while (equal && i < serverResponse.items.size()) {
                            if (channelId.equals(serverResponse.items.get(i).channelId)) {
                                bundle.items.add(serverResponse.items.get(i));
                                i++;
                            } else {
                                // Stepping back cancels the for loop's i++, so the first entry of
                                // the next channel is not skipped. When a run reaches the end of
                                // the list, the while stops with i equal to the size and the for's
                                // increment ends the loop.
                                i--;
                                equal = false;
                            }
                        }
                        // A channel whose entries come in two separate runs is put again under the
                        // same key with a bundle holding only its later run.
                        ShimaApplication.channelsById.put(channelId, bundle);
                    }
                    Log.d("shima", "adapter type : " + adapter.getClass().getName());
                    // Here channelId is the method parameter again. Only an EpgAdapter with a
                    // channel chosen gets its items replaced; any other adapter, or a null
                    // channelId, only gets a refresh.
                    if (adapter instanceof EpgAdapter && channelId != null) {
                        EpgAdapter epgAdapter = (EpgAdapter) adapter;
                        // This returns null if the channel has no programs that day, and then
                        // an empty list is shown.
                        ContentBundle channelBundle = ShimaApplication.channelsById.get(channelId);
                        ArrayList<EpgEntry> items = (channelBundle != null) ? channelBundle.items : new ArrayList<EpgEntry>();
                        epgAdapter.updateItems(items);
                    } else
                        adapter.notifyDataSetChanged();
                }
                // Runs even when the body was null, so the channels groups are refreshed from
                // whatever channelsById holds, which after the clear above is nothing.
                refreshGroupItems(channels, adapter);
            }
        });
    }

    /**
     * Replaces each group's items with the entries channelsById holds for the group's source id.
     * Groups without a source, an id or a bundle keep their old items. The adapter is notified
     * even when channels is null, so it must not be null.
     */
    static void refreshGroupItems(ArrayList<ContentBundle> channels, RecyclerView.Adapter adapter) {
        if (channels != null)
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).source != null && channels.get(i).source.id != null) {
                    ContentBundle refBundle = ShimaApplication.channelsById.get(channels.get(i).source.id);
                    if (refBundle != null && refBundle.items != null) {
                        // clear followed by addAll keeps each group's own list object, so holders
                        // of that list see the new entries.
                        channels.get(i).items.clear();
                        channels.get(i).items.addAll(refBundle.items);
                    }
                }
            }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the profile list for profileId. On success the first profile gets its active
     * subscription ids added as tags, is saved, and the home screen replaces the task; then,
     * unless the user is a trial user, this device's server entry is updated with the push token.
     * A 400 leads to one retry with limit "false", and a 401 leads to login.
     */
    static void loadUserList(final Context context, String profileId, final String profileSharedPrefName, String limit) {
        Call<UserList> userCall = ShimaApplication.getApiService().getProfile(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), profileId, limit);
        userCall.enqueue(new ApiCallback<UserList>(context, userCall) {
            // onSuccess has no work, because onResponse below is overridden without calling super
            // and handles every status itself.
            @Override
            public final void onSuccess(Call<UserList> call, Response<UserList> response) {
            }

            @Override
            public final void onResponse(Call<UserList> call, Response<UserList> response) {
                int responseCode = response.raw().code();
                // isSuccessful holds for codes 200 to 299; a null body or a null or empty items
                // list ends the flow with nothing saved and no screen change.
                if (response.raw().isSuccessful()) {
                    UserList serverResponse = response.body();
                    if (serverResponse != null) {
                        if (serverResponse.items != null && serverResponse.items.size() != 0) {

                            // Only the first profile in the answer is used; a null one ends the
                            // flow.
                            final UserProfile profile = serverResponse.items.get(0);
                            final Context _context = context;
                            if (profile != null) {

                                Call<ArrayList<SubscriptionRequest>> subscriptionsCall = ShimaApplication.getApiService().getActiveSubscriptions(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"));
                                subscriptionsCall.enqueue(new ApiCallback<ArrayList<SubscriptionRequest>>(_context, subscriptionsCall) {
                                    @Override
                                    public final void onSuccess(Call<ArrayList<SubscriptionRequest>> call, Response<ArrayList<SubscriptionRequest>> response) {
                                        ArrayList<SubscriptionRequest> serverResponse = response.body();
                                        // Null subscription ids are skipped; with no
                                        // subscriptions, or a null body, the profile is still
                                        // saved without new tags and the home screen still opens.
                                        if (serverResponse != null && serverResponse.size() > 0) {
                                            for (int i = 0; i < serverResponse.size(); i++) {
                                                if (serverResponse.get(i).subscriptionId != null)
                                                    profile.tags.add(serverResponse.get(i).subscriptionId);
                                            }
                                        }
                                        // The profile is saved, tags included, before the home
                                        // activity starts.
                                        AppHelper.saveUserProfile(profile);
                                        Intent intent = new Intent(_context, ActivityHomeMain.class);
                                        // FLAG_ACTIVITY_CLEAR_TASK clears the activities already
                                        // in the task and takes effect only together with
                                        // FLAG_ACTIVITY_NEW_TASK, so back does not return to the
                                        // screen that started this flow.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        _context.startActivity(intent);

                                        // The device update starts after the home activity is
                                        // launched and keeps using the same context; trial users
                                        // skip it.
                                        if (!AppHelper.isTrialUser()) {
                                            Call<ArrayList<DeviceInfo>> call2 = ShimaApplication.getApiService().getDevices(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"));
                                            final Context deviceContext = _context;
                                            call2.enqueue(new ApiCallback<ArrayList<DeviceInfo>>(deviceContext, call2) {

                                                @Override
                                                public final void onSuccess(Call<ArrayList<DeviceInfo>> call, Response<ArrayList<DeviceInfo>> response) {
                                                    super.onSuccess(call, response);
                                                    ArrayList<DeviceInfo> serverResponse = response.body();
                                                    if (serverResponse != null) {
                                                        String myDeviceUid = AppHelper.getDeviceUid(deviceContext);
                                                        // Walks the devices until one has this device's uid
                                                        // and stops at the first match; when none matches,
                                                        // no update is sent.
                                                        for (int i = 0; i < serverResponse.size(); i++) {
                                                            if (serverResponse.get(i).deviceUid.equals(myDeviceUid)) {
                                                                Context calledContext = deviceContext;
                                                                String myDeviceId = serverResponse.get(i).deviceId;
                                                                String pushToken = AppHelper.getPushToken();

                                                                // The update needs the server's deviceId for this
                                                                // device; the push token is sent as AppHelper
                                                                // returns it.
                                                                if (myDeviceId != null) {
                                                                    Call<Object> call3 = ShimaApplication.getApiService().updateDeviceDescription(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), myDeviceId, pushToken);
                                                                    call3.enqueue(new ApiCallback<Object>(calledContext, call3) {
                                                                        // The update's result only goes to the base
                                                                        // onResponse; nothing here depends on it.
                                                                        @Override
                                                                        public final void onResponse(Call<Object> call, Response<Object> response) {
                                                                            super.onResponse(call, response);
                                                                        }
                                                                    });
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }

                } else {
                    switch (responseCode) {
                        // The check on limit allows only one retry: the second call already
                        // carries "false", so a second 400 stops here. Codes other than 400 and
                        // 401 end the flow with nothing shown.
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            // retry the same request with the flag turned off
                            if (!"false".equals(limit))
                                loadUserList(context, profileId, profileSharedPrefName, "false");
                            break;

                        case HttpURLConnection.HTTP_UNAUTHORIZED:
                            AppHelper.startLogin(this.context);
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Deletes a reminder and removes its row once the server accepts.
     */
    public static void deleteReminder(Context context, String programId, int position, ArrayList items, ProgramAdapter adapter) {
        // position must be a valid index into items, because the callback constructor reads
        // items.get(position) before the call is enqueued; a bad index throws here and no request
        // is sent.
        Call<Object> call = ShimaApplication.getApiService().deleteReminder(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), programId);
        call.enqueue(new DeleteReminderCallback(context, call, context, items, position, adapter));
    }

    /**
     * Deletes a recording and removes its row once the server answers 204.
     */
    public static void deleteRecord(Context context, String recordingId, int position, ArrayList items, ProgramAdapter adapter) {
        // As in deleteReminder, the row object is captured now, so a bad position throws before
        // any request is sent.
        Call<Object> call = ShimaApplication.getApiService().deleteRecording(ShimaApplication.getPreference("APP_USER_REGION_ID"), ShimaApplication.getPreference("USER_PROFILE_ID"), recordingId);
        call.enqueue(new DeleteRecordCallback(context, call, context, items, position, adapter));
    }

    /**
     * Callback whose onResponse and onFailure do nothing and do not call super, so neither the
     * base response handling nor the base failure handling runs.
     */
    public static final class SilentCallback extends ApiCallback<Object> {
        public SilentCallback(Context context, Call call) {
            super(context, call);
        }

        @Override
        public final void onResponse(Call<Object> call, Response<Object> response) {
        }

        @Override
        public final void onFailure(Call<Object> call, Throwable t) {
        }
    }

    /**
     * Callback that ignores a 403 and passes every other HTTP error to the base handler; its
     * onSuccess only calls the base one.
     */
    public static final class RecordCallback extends ApiCallback<Object> {
        public RecordCallback(Context context, Call call) {
            super(context, call);
        }

        @Override
        public final void onSuccess(Call<Object> call, Response<Object> response) {
            super.onSuccess(call, response);
        }

        @Override
        public final void handleHttpError(Call call, Response response) {
            if (response.raw().code() == HttpURLConnection.HTTP_FORBIDDEN) {
                return;
            }
            super.handleHttpError(call, response);
        }
    }

    /**
     * Keeps the list, the row object and the adapter so the row can be removed on success;
     * context1 is stored apart from the context given to ApiCallback.
     */
    public static final class DeleteReminderCallback extends ApiCallback<Object> {
        final Context context;
        final ArrayList items;
        final int position;
        final ProgramAdapter adapter;
        final Object item;

        public DeleteReminderCallback(Context context, Call call, Context context1, ArrayList list, int i, ProgramAdapter programAdapter) {
            super(context, call);
            this.context = context1;
            this.items = list;
            this.position = i;
            this.adapter = programAdapter;
            // The row object is taken at construction, while position still points at it.
            this.item = list.get(i);
        }

        @Override
        public final void onSuccess(Call<Object> call, Response<Object> response) {
            super.onSuccess(call, response);
            // The row captured when the call started is removed, so a list that shrinks before
            // the reply arrives does not shift it.
            items.remove(item);
            // remove(Object) drops only the first element equal to item, and the adapter then
            // redraws the whole list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the row only when the server answers 204 No Content; other codes and network
     * failures leave the list as it is and go only to the base handlers.
     */
    public static final class DeleteRecordCallback extends ApiCallback<Object> {
        final Context context;
        final ArrayList items;
        final int position;
        final ProgramAdapter adapter;
        final Object item;

        public DeleteRecordCallback(Context context, Call call, Context context1, ArrayList list, int i, ProgramAdapter programAdapter) {
            super(context, call);
            this.context = context1;
            this.items = list;
            this.position = i;
            this.adapter = programAdapter;
            this.item = list.get(i);
        }

        @Override
        public final void onResponse(Call<Object> call, Response<Object> response) {
            super.onResponse(call, response);
            if (response.raw().code() == HttpURLConnection.HTTP_NO_CONTENT) {
                // The row captured when the call started is removed, so an earlier removal in the
                // meantime does not shift it.
                items.remove(item);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onFailure(Call<Object> call, Throwable t) {
            super.onFailure(call, t);
        }
    }

    /**
     * Same row-removal rule as DeleteRecordCallback, for rows shown by a ContentAdapter; the row
     * object is again read from list.get(i) in the constructor, so i must be a valid index.
     */
    public static final class DeleteDeviceCallback extends ApiCallback<Object> {
        final ArrayList items;
        final int position;
        final ContentAdapter adapter;
        final Object item;

        public DeleteDeviceCallback(Context context, Call call, ArrayList list, int i, ContentAdapter contentAdapter) {
            super(context, call);
            this.items = list;
            this.position = i;
            this.adapter = contentAdapter;
            this.item = list.get(i);
        }

        @Override
        public final void onResponse(Call<Object> call, Response<Object> response) {
            super.onResponse(call, response);
            if (response.raw().code() == HttpURLConnection.HTTP_NO_CONTENT) {
                // The row captured when the call started is removed, so an earlier removal in the
                // meantime does not shift it.
                items.remove(item);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onFailure(Call<Object> call, Throwable t) {
            super.onFailure(call, t);
        }
    }

    /**
     * Same as DeleteDeviceCallback: the row captured at construction is removed from a
     * ContentAdapter list only on a 204 answer.
     */
    public static final class DeleteProfileCallback extends ApiCallback<Object> {
        final ArrayList items;
        final int position;
        final ContentAdapter adapter;
        final Object item;

        public DeleteProfileCallback(Context context, Call call, ArrayList list, int i, ContentAdapter contentAdapter) {
            super(context, call);
            this.items = list;
            this.position = i;
            this.adapter = contentAdapter;
            this.item = list.get(i);
        }

        @Override
        public final void onResponse(Call<Object> call, Response<Object> response) {
            super.onResponse(call, response);
            if (response.raw().code() == HttpURLConnection.HTTP_NO_CONTENT) {
                // The row captured when the call started is removed, so an earlier removal in the
                // meantime does not shift it.
                items.remove(item);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onFailure(Call<Object> call, Throwable t) {
            super.onFailure(call, t);
        }
    }
}
