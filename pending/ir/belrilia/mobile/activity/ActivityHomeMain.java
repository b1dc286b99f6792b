/*
 * Builds the home screen as a vertical list of rows (section headers, a banner, a row of shortcut
 * tiles, a live-channel row and a most-watched video row) and fills the two data rows from the
 * network. The channel list is requested first; its callback fills the live row and the shared
 * lookups on ShimaApplication, then starts the program-list request, whose callback attaches each
 * channel's programs to the live-row bundles and refreshes the adapter. On every resume the side
 * menu is rebuilt from the stored user profile, with one item list for a signed-in user and a
 * shorter one for a guest. Several drawer entries read the lookups that the channel callback
 * filled. Back closes the drawer if it reports open, otherwise it exits only on a second press
 * within two seconds.
 */
package ir.belrilia.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.b_2;
import com.mikepenz.materialdrawer.c.a.c;
import com.mikepenz.materialdrawer.c.g;
import com.mikepenz.materialdrawer.c.j;
import com.mikepenz.materialdrawer.c.k;
import com.mikepenz.materialdrawer.c.l;
import com.mikepenz.materialdrawer.c_2;
import com.mikepenz.materialdrawer.d_2;
import com.rey.material.widget.ProgressView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.activity.core.ActivityLoginWithOutGoogle;
import ir.belrilia.mobile.activity.core.ActivitySearch;
import ir.belrilia.mobile.activity.core.ActivityStartIntro;
import ir.belrilia.mobile.adapter.HomeStructureAdapter;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.helper.ContentLoader;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.common.helper.ChannelLoader;
import ir.belrilia.mobile.common.helper.LoginNavigator;
import ir.belrilia.mobile.model.dto.CategoryMap;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.SignedUrl;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.data.model.Channel;
import ir.belrilia.mobile.data.model.ChannelList;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.MenuItem2;
import ir.belrilia.mobile.data.model.ProductList;
import ir.belrilia.mobile.data.model.UserProfile;

import java.util.ArrayList;
import java.util.Map;

import org.cyrenia.core.base.activity.ActivityAboutApp;
import org.cyrenia.core.base.activity.ActivityBase;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.model.app.CategorySegment;
import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.model.app.Segment;
import org.cyrenia.core.common.activity.CoreActivity;
import org.cyrenia.core.common.helper.common.VersionHelper;
import org.cyrenia.core.common.network.model.AppVersion;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fills the hook methods of ActivityBase: layout, view binding, list setup and listeners, plus
 * onResume and back handling.
 */
public class ActivityHomeMain extends ActivityBase {

    //fields
    Toolbar toolbar;
    ImageView menuIcon, searchIcon;
    /**
     * Assigned in onResume and replaced on every resume; the menu-icon click listener and
     * onBackPressed read it.
     */
    c_2 drawer;
    UserProfile currentUser;
    /**
     * Created on the thread that builds the activity and used only to schedule the reset of
     * exitPressed.
     */
    protected Handler handler = new Handler();
    /**
     * Backing list of the home RecyclerView; it is handed to HomeStructureAdapter before any row
     * is added, and its order is the order in which rows are appended in setupList.
     */
    ArrayList<HomeStructureRow> rows = new ArrayList<>();
    /**
     * True only during the two-second window after a first back press; a second press inside that
     * window exits the app.
     */
    boolean exitPressed = false;
    Toast exitToast = null;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ProgressView progressView;
    RecyclerView recyclerView;

    @Override
    public final void setLayout() {
        setContentView(AppResources.Layout.activity_home_main);
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        toolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
        menuIcon = (ImageView) findViewById(AppResources.Id.toolbar_ic_menu);
        searchIcon = (ImageView) findViewById(AppResources.Id.search_ic);
        progressView = (ProgressView)findViewById(AppResources.Id.progress_view);
        recyclerView = (RecyclerView)findViewById(AppResources.Id.recyclerview_list);
    }

    @Override
    public final void setupList() {
        super.setupList();
        // A vertical LinearLayoutManager stacks the structure rows; the horizontal scrolling
        // inside a row comes from the row types, not from this manager.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new HomeStructureAdapter(activity, rows);
        recyclerView.setAdapter(adapter);

        // Rows are appended in display order: a segment header, the banner, a second header, the
        // shortcut tile row, the channels header, the live row, the videos header and the
        // most-watched row, which makes eight rows in total.
        Segment segment = new Segment();
        segment.title = "بخش ویژه";
        HomeStructureRow house = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segment);
        rows.add(house);

        Banner banner = new Banner();
        HomeStructureRow house2 = new HomeStructureRow("STRUCT_TYPE_BANNER", banner);
        banner.title = "ایام محرم";
        banner.src = "http://media.example/uploads/app/android/files/slide1.jpg";
        rows.add(house2);

        Segment segment2 = new Segment();
        segment2.title = "دسته بندی";
        HomeStructureRow house3 = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segment2);
        rows.add(house3);

        // Three shortcut items with empty image strings; the type string on each tells the
        // half-banner row which kind of tile it is.
        MenuItem2 item = new MenuItem2();
        item.title = "محتوای من";
        item.image = "";
        item.type = "TYPE_MYCONENT";
        MenuItem2 item1 = new MenuItem2();
        item1.title = "تلویزیون";
        item1.image = "";
        item1.type = "TYPE_LIVE_TV_GRID";

        MenuItem2 item3 = new MenuItem2();
        item3.title = "ویدیو";
        item3.image = "";
        item3.type = "TYPE_VOD_CONTENT_INFO";

        // The tiles appear in the order they are added to data: item1, then item3, then item, so
        // the item created first ends up last.
        RowHorizontalCategory rowItem = new RowHorizontalCategory();
        CategorySegment segmentHorizontal1 = new CategorySegment();
        segmentHorizontal1.type = AppConfig.ViewType.TYPE_HALF_BANNER;
        segmentHorizontal1.data = new ArrayList<>();
        segmentHorizontal1.data.add(item1);
        segmentHorizontal1.data.add(item3);
        segmentHorizontal1.data.add(item);
        rowItem.title = "بخش";
        rowItem.item = segmentHorizontal1;

        HomeStructureRow middleBtnHome = new HomeStructureRow("STRUCT_TYPE_HALF_BANNER", rowItem);
        rows.add(middleBtnHome);

        final Segment segmentLive = new Segment();
        segmentLive.title = "کانال ها";
        HomeStructureRow houseLive = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segmentLive);
        rows.add(houseLive);

        // The live row is placed in rows now with an empty data list; because the row keeps a
        // reference to segmentLiveHorizontal1.data, the channel callback fills this same list
        // later and the row is not re-added.
        RowHorizontalCategory rowLive = new RowHorizontalCategory();
        CategorySegment segmentLiveHorizontal1 = new CategorySegment();
        segmentLiveHorizontal1.type = AppConfig.ViewType.TYPE_LIVE_TV_GRID;
        segmentLiveHorizontal1.data = new ArrayList<>();
        // segmentLiveHorizontal1.data starts empty and is filled by the channel response handler below.
        rowLive.title = "همه کانال ها";
        rowLive.item = segmentLiveHorizontal1;


        HomeStructureRow middleBtnLive = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", rowLive);
        rows.add(middleBtnLive);

        // The spinner stays visible until the channel response arrives; the channel callback hides
        // it before it looks at the response content.
        progressView.setVisibility(View.VISIBLE);
        //Getting all channels

        // Get Service
        final Call<ChannelList> channelCall = ShimaApplication.getApiService().getHomeStructure(ShimaApplication.getPreference("APP_USER_REGION_ID"));

        // enqueue returns at once, so the remaining rows below are added to rows before this
        // callback runs; the callback only fills data lists of rows that already exist.
        channelCall.enqueue(new ApiCallback<ChannelList>(activity, channelCall) {
            @Override
            public void onResponse(Call<ChannelList> call, Response<ChannelList> response) {
                // Collects the channel bundles that passed the stream check so the nested program
                // callback can attach program items to exactly those objects.
                final ArrayList<ContentBundle> bundles = new ArrayList<>();
                progressView.setVisibility(View.GONE);
                ChannelList sourceChannelList= response.b;
                // When the response gives no ChannelList, nothing is cleared and no program
                // request is made, so the shared lookups keep whatever an earlier load put there.
                if (sourceChannelList != null) {
                    // The three shared collections are emptied together before refilling, so
                    // vodById, seriesById and vodList describe the same response; drawer entries
                    // and other screens read them afterwards.
                    ShimaApplication.vodById.clear();
                    ShimaApplication.seriesById.clear();
                    ShimaApplication.vodList.clear();
                    // Walks the groups in response order, skipping a null group and a group whose
                    // channels list is null.
                    for (int i = 0; i < sourceChannelList.items.size(); i++) {
                        ContentBundle bundle = new ContentBundle();
                        bundle.source = sourceChannelList.items.get(i);
                        if (bundle.source != null) {
                            ArrayList<Channel> groupChannels = bundle.source.channels;
                            if (groupChannels != null) {
                                // A group is kept only when AppHelper.findHlsStream returns a
                                // SignedUrl whose url is neither null nor empty.
                                SignedUrl signed = AppHelper.findHlsStream(groupChannels);
                                if (signed.url != null && !signed.url.equals("")) {
                                    bundles.add(bundle);
                                    // The live row gets every kept bundle, even one whose id was
                                    // already seen; only the shared lookups below are guarded
                                    // against repeated ids.
                                    segmentLiveHorizontal1.data.add(bundle);
                                    // The first group for a given id wins: later groups with the
                                    // same id are not added to vodList, vodById or seriesById.
                                    // seriesById is keyed by the group's code, while vodById is
                                    // keyed by its id.
                                    if (!ShimaApplication.vodById.containsKey(bundle.source.id)) {
                                        ShimaApplication.vodList.add(sourceChannelList.items.get(i));
                                        ShimaApplication.vodById.put(bundle.source.id, bundle.source);
                                        ShimaApplication.seriesById.put(sourceChannelList.items.get(i).code, sourceChannelList.items.get(i));
                                    }
                                }
                            }
                        }
                    }
                    // Offset 0 is passed to AppHelper.getDateOffsetTehran, and the resulting
                    // string is sent as the start time of the program-list request.
                    final String startTime = AppHelper.getDateOffsetTehran(0);

                    // Started only from inside the channel callback, after vodById has been
                    // refilled, because the program handler looks channels up in vodById.
                    final Call<ProductList> productCall = ShimaApplication.getApiService().getProductList(ShimaApplication.getPreference("APP_USER_REGION_ID"), startTime);
                    productCall.enqueue(new ApiCallback<ProductList>(activity, productCall) {
                        @Override
                        public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                            // Cleared even when the program response is empty, so a failed program
                            // list leaves channelsById empty rather than stale.
                            ShimaApplication.channelsById.clear();
                            ProductList epg = response.b;
                            if (epg != null) {
                                // Groups the program list into one bundle per run of equal
                                // channelId values. For channel ids A, A, B: at i=0 the inner loop
                                // adds items 0 and 1 and stops at B with i=2; i-- gives 1, the for
                                // step gives 2, B's run adds item 2 and leaves i=3, i-- gives 2,
                                // and the for step ends the loop at 3.
                                for (int i = 0; i < epg.items.size(); i++) {
                                    String channelId = epg.items.get(i).channelId;
                                    ContentBundle bundle = new ContentBundle();
                                    // The bundle's source comes from the channel groups of the
                                    // first request; a program whose channel id was not stored
                                    // there gets whatever vodById.get returns for a missing key.
                                    bundle.source = ShimaApplication.vodById.get(channelId);
                                    // Group the consecutive programs of the same channel
                                    boolean sameChannel = true;
                                    // Depends on programs of one channel being next to each other
                                    // in the response; a channel whose programs come in two
                                    // separate runs is stored again under the same id by the
                                    // second run.
                                    while (sameChannel && i < epg.items.size()) {
                                        if (channelId.equals(epg.items.get(i).channelId)) {
                                            bundle.items.add(epg.items.get(i));
                                            i++;
                                        } else {
                                            sameChannel = false;
                                        }
                                    }
                                    // The inner loop leaves i on the first item of the next
                                    // channel, or at size; without stepping back, the for loop's
                                    // i++ would skip that item.
                                    i--;
                                    ShimaApplication.channelsById.put(channelId, bundle);
                                }
                                // Refreshes the list after channelsById is rebuilt; the second
                                // refresh below also covers the case where the program list is
                                // null.
                                adapter.notifyDataSetChanged();
                            }
                            if (bundles != null) {
                                // Copies program items onto the bundles kept from the channel
                                // response, which are the same objects placed in the live row's
                                // data, so the row shows each channel's programs without new row
                                // objects.
                                for (int i = 0; i < bundles.size(); i++) {
                                    if (bundles.get(i).source != null
                                            && bundles.get(i).source.id != null) {
                                        ContentBundle cb = ShimaApplication.channelsById.get(bundles.get(i).source.id);
                                        if (cb != null && cb.items != null) {
                                            // Clearing before addAll means repeated responses
                                            // replace the program items instead of adding to them;
                                            // bundles without a match in channelsById keep their
                                            // current items.
                                            bundles.get(i).items.clear();
                                            bundles.get(i).items.addAll(cb.items);
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });

        // Added right after the channel request is started, so this header and the most-watched
        // row come after the live row no matter when the responses arrive.
        final Segment segment2s = new Segment();
        segment2s.title = "ویدیو ها";
        HomeStructureRow houseSeg = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segment2s);
        rows.add(houseSeg);

        RowHorizontalCategory row2 = new RowHorizontalCategory();
        CategorySegment segmentHorizontal2 = new CategorySegment();
        segmentHorizontal2.type = AppConfig.ViewType.TYPE_VOD_CONTENT_INFO;
        segmentHorizontal2.data = new ArrayList<>();
        row2.title = "بیش ترین بازدید";
        row2.item = segmentHorizontal2;


        HomeStructureRow middleBtnHome2 = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", row2);
        rows.add(middleBtnHome2);

        // The most-watched row's own data list is handed over together with progressView and
        // adapter; the numbers 1 and 18 and the filter string most-watched are passed through
        // unchanged.
        ContentLoader.loadFilteredList(activity, segmentHorizontal2.data,
                1,
                18,
                progressView,
                adapter, null,
                "most-watched");


    }


    @Override
    public void onResume() {
        // The drawer is rebuilt on each resume, so a sign-in or sign-out made on another screen
        // changes the menu when the user returns here.
        super.onResume();

        // A null profile means a guest: the else branch builds a header with fixed guest text and
        // a menu without the user-settings entry.
        currentUser = AppHelper.loadUserProfile();

        if (currentUser != null) {
            String userName = currentUser.name;
            String userMobileNo = currentUser.email;

            // Null name or email becomes an empty string before it goes into the header; the
            // second header line shows the email field.
            if(userName==null)
                userName="";
            if(userMobileNo==null)
                userMobileNo="";
            com.mikepenz.materialdrawer.a_2 headerResult = new b_2()
                    .a(this)
                    .a(new k()
                            .a(userName)
                            .b(userMobileNo))
                    .a(new com.mikepenz.materialdrawer.a_2.b_2() {
                    })
                    .a();

            // The header view is searched for the material_drawer_account_header_text_switcher id
            // and the result is used without a null check, so the header layout must contain that
            // id.
            ImageView accountSwitcher = ((ImageView)headerResult.a().findViewById(AppResources.Id.material_drawer_account_header_text_switcher));
            accountSwitcher.setVisibility(View.GONE);

            // Built with the profile header and the signed-in item list; the click handler below
            // picks its action by the position number it receives.
            drawer = new d_2()
                    .a(this)
                    .a()
                    .a(headerResult)
                    .a(Gravity.END)
                    .a(5)
                    .f()
                    .a(new j().a("پروفایل کاربری").a(AppResources.Drawable2.ic_drawer_login).k(),
                            new j().a("اشتراک").a(AppResources.Drawable2.ic_drawer_subscription).k(),
                            new j().a("تنظیمات کاربری").a(AppResources.Drawable2.ic_drawer_setting).k(),
                            new j().a("برنامه های ضبط شده").a(AppResources.Drawable2.ic_drawer_recording).k(),
                            new j().a("یادآوری ها").a(AppResources.Drawable2.ic_drawer_reminder).k(),
                            new g(),
                            new j().a("کانال های مورد علاقه").a(AppResources.Drawable2.ic_drawer_favorite_channels).k(),
                            new j().a("ویدیو های مورد علاقه").a(AppResources.Drawable2.ic_drawer_favorite_vods).k(),
                            new j().a("برنامه های در حال پخش").a(AppResources.Drawable2.ic_drawer_playing_programs).k(),
                            new j().a("جدول پخش برنامه های تلویزیون").a(AppResources.Drawable2.ic_drawer_epg).k(),
                            new g(),
                            new l().a("اطلاعات برنامه").a(AppResources.Drawable2.ic_drawer_info).k(),
                            new l().a("به روز رسانی").a(AppResources.Drawable2.ic_drawer_update).k(),
                            new l().a("راهنما").a(AppResources.Drawable2.ic_drawer_help).k()
                    )
                    .a(new c_2.a_2() {
                        @Override
                        public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.c.a.a_2 drawerItem) {
                            Bundle bundle;
                            Intent intent;
                            // Counting the entries passed above from one, each new g() taking a
                            // slot, case 2 lands on the subscription entry and case 14 on help;
                            // adding, removing or moving an entry means renumbering these cases.
                            switch (position) {
                                case 1:
                                    break;
                                case 2://subscription

                                    // Opens the subscription list and passes the string read from
                                    // the clicked item as BUNDLE_TOOLBAR_TITLE; the other
                                    // screen-opening cases repeat this title step.
                                    intent = new Intent(ActivityHomeMain.this, ActivityListSubscription.class);
                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 3://user settings

                                    intent = new Intent(ActivityHomeMain.this, ActivityDrawerSetting.class);
                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 4://records

                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                    intent = new Intent(ActivityHomeMain.this, ActivityListRecords.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 5://reminders

                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                    intent = new Intent(ActivityHomeMain.this, ActivityListReminders.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 7://favorite channels

                                // Each stored favorite tag is looked up in vodById, which only the
                                // home channel response fills, so favorites open before that
                                // response arrives get bundles with whatever the lookup returns
                                // for a missing tag.
                                final ArrayList<ContentBundle> bundles = new ArrayList<>();
                                StringList  favoriteChannels = AppHelper.loadFavoriteChannels();
                                if (favoriteChannels != null && favoriteChannels.tags != null) {
                                    for (int i = 0; i < favoriteChannels.tags.size(); i++) {
                                        ContentBundle bundle2 = new ContentBundle();
                                        bundle2.source = ShimaApplication.vodById.get(favoriteChannels.tags.get(i));
                                        bundles.add(bundle2);
                                    }
                                }

                                // The bundle list goes as the serialized BUNDLE_OBJECT extra,
                                // together with the horizontal favorite-channel view type.
                                intent = new Intent(activity, ActivityListGridWithSync.class);
                                bundle = new Bundle();
                                bundle.putString("BUNDLE_TOOLBAR_TITLE",((c) drawerItem).q().a((CoreActivity) activity));
                                bundle.putSerializable("BUNDLE_OBJECT", bundles);
                                bundle.putSerializable("BUNDLE_TYPE_VIEW",AppConfig.ViewType.TYPE_FAVORITE_CHANNEL_HORIZONTAL);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                break;
                                case 8://favorite vods
                                // Only the values of the stored favorites map are sent on; the
                                // list keeps the map's iteration order.
                                ArrayList<ContentInfo> contentInfoList = new ArrayList<>();
                                CategoryMap favoriteVODs = AppHelper.loadFavoriteVods();
                                if (favoriteVODs != null && favoriteVODs.categories != null) {
                                    for (Map.Entry<String, ContentInfo> item : favoriteVODs.categories.entrySet()) {
                                        String tag = item.getKey();
                                        contentInfoList.add(item.getValue());
                                    }
                                }

                                intent = new Intent(activity, tempActivityListGridItemsVODs.class);
                                bundle = new Bundle();
                                bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                bundle.putSerializable("BUNDLE_OBJECT", contentInfoList);
                                bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.ViewType.TYPE_VOD_CONTENT_INFO);
                                // TYPE_NO_METHOD is sent along with the list, so the grid receives
                                // its items from this extra.
                                bundle.putSerializable("BUNDLE_TYPE_CALL_METHOD", AppConstants.VodRequestType.TYPE_NO_METHOD);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);

                                break;
                                case 9://current programs

                                    // Sends the shared vodList, filled by the channel response, to
                                    // the vertical channel list with the playing-program view
                                    // type.
                                    bundle = new Bundle();
                                    bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.ViewType.TYPE_PLAYING_PROGRAM_VERTICAL);
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                    bundle.putSerializable("BUNDLE_OBJECT", ShimaApplication.vodList);
                                    intent = new Intent(ActivityHomeMain.this, ActivityListChannelsVertical.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 10://EPG

                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                    intent = new Intent(ActivityHomeMain.this, ActivityEPGPrograms.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 12://About App

                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                    intent = new Intent(ActivityHomeMain.this, ActivityAboutApp.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 13://Update App
                                    // The installed version code and an unsent getAppVersion call
                                    // are passed together to ChannelLoader.checkForUpdate, which
                                    // receives the call object itself.
                                    int versionCode = VersionHelper.getVersionCode(activity);
                                    ChannelLoader loader = new ChannelLoader();
                                    Call<AppVersion> call = ShimaApplication.getApiService().getAppVersion();
                                    loader.checkForUpdate(versionCode,activity,call);
                                    break;
                                case 14://Help Guide
                                    startActivity(new Intent(ActivityHomeMain.this, ActivityStartIntro.class));
                                    break;
                                default:
                                    ((c) drawerItem).q().a((CoreActivity) activity);
                                    break;
                            }
                            return false;
                        }
                    })
                    .g();
        }else {
            // Guest header: fixed guest name and sign-in text take the place of profile fields,
            // and the same switcher view is hidden.
            com.mikepenz.materialdrawer.a_2 headerResult = new b_2()
                    .a(this)
                    .a(new k()
                            .a("کاربر مهمان")
                            .b("ورود / ثبت نام"))
                    .a(new com.mikepenz.materialdrawer.a_2.b_2() {
                    })
                    .a();

            ImageView accountSwitcher = ((ImageView)headerResult.a().findViewById(AppResources.Id.material_drawer_account_header_text_switcher));
            accountSwitcher.setVisibility(View.GONE);

            // The guest list has no user-settings entry, so every entry after subscription sits
            // one position lower than in the signed-in list.
            drawer = new d_2()
                    .a(this)
                    .a()
                    .a(headerResult)
                    .a(Gravity.END)
                    .a(5)
                    .f()
                    .a(new j().a("ورود / ثبت نام").a(AppResources.Drawable2.ic_drawer_login).k(),
                            new j().a("اشتراک").a(AppResources.Drawable2.ic_drawer_subscription).k(),
                            new j().a("برنامه های ضبط شده").a(AppResources.Drawable2.ic_drawer_recording).k(),
                            new j().a("یادآوری ها").a(AppResources.Drawable2.ic_drawer_reminder).k(),
                            new g(),
                            new j().a("کانال های مورد علاقه").a(AppResources.Drawable2.ic_drawer_favorite_channels).k(),
                            new j().a("ویدیو های مورد علاقه").a(AppResources.Drawable2.ic_drawer_favorite_vods).k(),
                            new j().a("برنامه های در حال پخش").a(AppResources.Drawable2.ic_drawer_playing_programs).k(),
                            new j().a("جدول پخش برنامه های تلویزیون").a(AppResources.Drawable2.ic_drawer_epg).k(),

                            new g(),
                            new l().a("اطلاعات برنامه").a(AppResources.Drawable2.ic_drawer_info).k(),
                            new l().a("به روز رسانی").a(AppResources.Drawable2.ic_drawer_update).k(),
                            new l().a("راهنما").a(AppResources.Drawable2.ic_drawer_help).k()

                    )
                    .a(new c_2.a_2() {
                        @Override
                        public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.c.a.a_2 drawerItem) {
                            Bundle bundle;
                            Intent intent;
                            // Same counting as the signed-in handler minus the missing entry:
                            // favorite channels is 6 here instead of 7, and help is 13 instead of
                            // 14.
                            switch (position) {

                                case 1:
                                    // The login screen gets a fixed title string rather than one
                                    // read from the clicked item.
                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE","ورود / عضویت");
                                    intent = new Intent(ActivityHomeMain.this, ActivityLoginWithOutGoogle.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    intent = new Intent(ActivityHomeMain.this, ActivityListSubscription.class);
                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE",((c) drawerItem).q().a((CoreActivity) activity));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 3:

                                    // Guests who pick records (3) or reminders (4) are sent to
                                    // login through LoginNavigator instead of the list screens.
                                    LoginNavigator.navigateToLogin(activity);
                                    break;
                                case 4:

                                    LoginNavigator.navigateToLogin(activity);
                                    break;
                                // Same favorite-channel flow as the signed-in menu; it also
                                // depends on vodById having been filled by the home channel
                                // response.
                                case 6://favorite channels

                                   final ArrayList<ContentBundle> bundles = new ArrayList<>();
                                   StringList  favoriteChannels = AppHelper.loadFavoriteChannels();
                                    if (favoriteChannels != null && favoriteChannels.tags != null) {
                                        for (int i = 0; i < favoriteChannels.tags.size(); i++) {
                                            ContentBundle bundle2 = new ContentBundle();
                                            bundle2.source = ShimaApplication.vodById.get(favoriteChannels.tags.get(i));
                                            bundles.add(bundle2);
                                        }
                                    }

                                    intent = new Intent(activity, ActivityListGridWithSync.class);
                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE",((c) drawerItem).q().a((CoreActivity) activity));
                                    bundle.putSerializable("BUNDLE_OBJECT", bundles);
                                    bundle.putSerializable("BUNDLE_TYPE_VIEW",AppConfig.ViewType.TYPE_FAVORITE_CHANNEL_HORIZONTAL);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                    break;
                                case 7://favorite vods
                                    ArrayList<ContentInfo> contentInfoList = new ArrayList<>();
                                    CategoryMap favoriteVODs = AppHelper.loadFavoriteVods();
                                    if (favoriteVODs != null && favoriteVODs.categories != null) {
                                        for (Map.Entry<String, ContentInfo> item : favoriteVODs.categories.entrySet()) {
                                            String tag = item.getKey();
                                            contentInfoList.add(item.getValue());
                                        }
                                    }

                                    intent = new Intent(activity, tempActivityListGridItemsVODs.class);
                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", ((c) drawerItem).q().a((CoreActivity) activity));
                                    bundle.putSerializable("BUNDLE_OBJECT", contentInfoList);
                                    bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.ViewType.TYPE_VOD_CONTENT_INFO);
                                    bundle.putSerializable("BUNDLE_TYPE_CALL_METHOD", AppConstants.VodRequestType.TYPE_NO_METHOD);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);

                                    break;
                                case 8://current programs

                                    bundle = new Bundle();
                                    bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.ViewType.TYPE_PLAYING_PROGRAM_VERTICAL);
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE",((c) drawerItem).q().a((CoreActivity) activity));
                                    // Same shared vodList as in the signed-in menu, so it is empty
                                    // until a channel response with kept groups has arrived.
                                    bundle.putSerializable("BUNDLE_OBJECT", ShimaApplication.vodList);
                                    intent = new Intent(ActivityHomeMain.this, ActivityListChannelsVertical.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 9://EPG

                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE",((c) drawerItem).q().a((CoreActivity) activity));
                                    intent = new Intent(ActivityHomeMain.this, ActivityEPGPrograms.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 11://About App

                                    bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE",((c) drawerItem).q().a((CoreActivity) activity));
                                    intent = new Intent(ActivityHomeMain.this, ActivityAboutApp.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 12://Update App
                                    int versionCode = VersionHelper.getVersionCode(activity);
                                    ChannelLoader loader = new ChannelLoader();
                                    Call<AppVersion> call = ShimaApplication.getApiService().getAppVersion();
                                    loader.checkForUpdate(versionCode,activity,call);
                                    break;
                                case 13://Help Guide
                                    startActivity(new Intent(ActivityHomeMain.this, ActivityStartIntro.class));
                                    break;
                                default:
                                    ((c) drawerItem).q().a((CoreActivity) activity);
                                    break;
                            }
                            return false;
                        }
                    })
                    .g();

        }
    }




    /**
     * Binds the listeners for the views
     */
    @Override
    public final void bindListeners() {
        super.bindListeners();
        // drawer is read at click time, not when the listener is set; it relies on onResume having
        // assigned it before the icon can be tapped.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawer.b();
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Search starts as a new activity on top of home, without extras.
                Intent intent = new Intent(ActivityHomeMain.this, ActivitySearch.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A non-null drawer reporting d() as true gets c() called, and the exit logic is skipped
        // for that press.
        if (drawer != null && drawer.d()) {
            drawer.c();
        } else {
            // Second press inside the window: the base back handling and finish run, then
            // System.exit(0) ends the whole process, not just this activity.
            if (exitPressed) {
                super.onBackPressed();
                finish();
                System.exit(0);
            } else {
                // First press only arms the flag and shows the toast; the activity stays open.
                exitPressed = true;
                exitToast = Toast.makeText(activity, "برای خروج دوباره بازگشت را بزنید", Toast.LENGTH_SHORT);
                exitToast.show();
                // After 2000 ms the flag is cleared on the handler's thread, so a press 2.5
                // seconds after the first one counts as a new first press and shows the toast
                // again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPressed = false;
                    }
                }, 2000L);
            }
        }
    }

}
