package ir.belrilia.mobile.nashr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.c.g;
import com.mikepenz.materialdrawer.c.j;
import com.mikepenz.materialdrawer.c.k;
import com.mikepenz.materialdrawer.c.l;
import com.mikepenz.materialdrawer.c_2;
import com.mikepenz.materialdrawer.d_2;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.ActivityDrawerSetting;
import ir.belrilia.mobile.activity.ActivityEPGPrograms;
import ir.belrilia.mobile.activity.ActivityListChannelsVertical;
import ir.belrilia.mobile.activity.ActivityListGridWithSync;
import ir.belrilia.mobile.activity.ActivityListSubscription;
import ir.belrilia.mobile.activity.core.ActivityLoginWithOutGoogle;
import ir.belrilia.mobile.activity.core.ActivitySearch;
import ir.belrilia.mobile.activity.core.ActivityStartIntro;
import ir.belrilia.mobile.activity.tempActivityListGridItemsVODs;
import ir.belrilia.mobile.api.AppConstants.VodRequestType;
import ir.belrilia.mobile.api.AppData;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.model.dto.CategoryMap;
import ir.belrilia.mobile.data.dto.ChannelEntry;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.network.loader.ChannelLoader;

import java.util.ArrayList;
import java.util.Map;

import org.cyrenia.core.base.activity.ActivityAboutApp;
import org.cyrenia.core.base.activity.ActivityAboutDev;
import org.cyrenia.core.base.activity.ActivityHome;
import org.cyrenia.core.base.application.AppConfig.LayoutType;
import org.cyrenia.core.common.helper.common.PackageHelper;
import org.cyrenia.core.common.model.response.VersionInfo;
import org.cyrenia.core.common.ui.BaseActivity;

/**
 * Home screen that builds a right-side navigation drawer whose items depend on whether a saved
 * user profile exists. Subclasses supply the rest of the ActivityHome contract.
 */
public abstract class HomeActivity extends ActivityHome {
    UserProfile userProfile;

    @Override
    public final void setLayout() {
        setContentView(R.layout.activity_home_main);
    }

    @Override
    public final void configureList() {
        adapter = new HomeRowAdapter(activity, rows);
    }

    @Override
    public void onListReady() {
        super.onListReady();
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is rebuilt on every resume, so a login or logout made in another screen shows
        // up on return without restarting this activity.
        userProfile = AppHelper.loadUserProfile();
        if (userProfile != null) {
            String name = userProfile.name;
            String email = userProfile.email;
            // Missing name or email fields become empty strings so the header builder never
            // receives null text.
            if (name == null) {
                name = "";
            }
            if (email == null) {
                email = "";
            }
            com.mikepenz.materialdrawer.a_2 headerResult = new com.mikepenz.materialdrawer.b_2()
                    .a(this)
                    .a(new k().a(name).b(email))
                    .a(new com.mikepenz.materialdrawer.a_2.b_2() {
                           })
                    .a();
            // The header's switcher arrow is hidden because the header has only one profile and
            // nothing to switch to.
            ImageView dropDowbArrow = headerResult.a().findViewById(R.id.material_drawer_account_header_text_switcher);
            dropDowbArrow.setVisibility(View.GONE);
            // The item order here fixes the positions that onDrawerItemClick switches on, so
            // adding, removing or reordering items, including the two dividers, shifts every case
            // number below the change.
            drawer = new d_2()
                    .a(this)
                    .a()
                    .a(headerResult)
                    .a(Gravity.END)
                    .a(5)
                    .f()
                    .a(
                            new j().a("تنظیمات کاربری").a(R.drawable.ic_drawer_setting).k(),
                            new j().a("اشتراک").a(R.drawable.ic_drawer_subscription).k(),
                            new g(),
                            new j().a("کانال های مورد علاقه").a(R.drawable.ic_drawer_favorite_channels).k(),
                            new j().a("ویدیو های مورد علاقه").a(R.drawable.ic_drawer_favorite_vods).k(),
                            new j().a("برنامه های در حال پخش").a(R.drawable.ic_drawer_playing_programs).k(),
                            new j().a("جدول پخش برنامه های تلویزیون").a(R.drawable.ic_drawer_epg).k(),
                            new g(),
                            new l().a("اطلاعات برنامه").a(R.drawable.ic_drawer_info).k(),
                            new l().a("به روز رسانی").a(R.drawable.ic_drawer_update).k(),
                            new l().a("راهنما").a(R.drawable.ic_drawer_help).k(),
                            new l().a("تماس با ما").a(R.drawable.ic_drawer_contact).k()
                    )
                    .a(new c_2.a_2() {
                        // Returning false lets the drawer library carry on with its default
                        // handling after the click.
                        @Override
                        public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.c.a.a_2 drawerItem) {
                            onDrawerItemClick(position, drawerItem);
                            return false;
                        }
                    })
                    .g();

        } else {
            // Guest header and drawer. The item list keeps the same layout as the signed-in list,
            // with only the first entry swapped for login, so both click handlers can share the
            // same position numbers.
            com.mikepenz.materialdrawer.a_2 headerResult = new com.mikepenz.materialdrawer.b_2()
                    .a(this)
                    .a(new k().a("کاربر مهمان").b("ورود / ثبت نام"))
                    .a(new com.mikepenz.materialdrawer.a_2.b_2() {
                           })
                    .a();
            ImageView dropDowbArrow = headerResult.a().findViewById(R.id.material_drawer_account_header_text_switcher);
            dropDowbArrow.setVisibility(View.GONE);
            drawer = new d_2()
                    .a(this)
                    .a()
                    .a(headerResult)
                    .a(Gravity.END)
                    .a(5)
                    .f()
                    .a(

                            new j().a("ورود / ثبت نام").a(R.drawable.ic_drawer_login).k(),
                            new j().a("اشتراک").a(R.drawable.ic_drawer_subscription).k(),
                            new g(),
                            new j().a("کانال های مورد علاقه").a(R.drawable.ic_drawer_favorite_channels).k(),
                            new j().a("ویدیو های مورد علاقه").a(R.drawable.ic_drawer_favorite_vods).k(),
                            new j().a("برنامه های در حال پخش").a(R.drawable.ic_drawer_playing_programs).k(),
                            new j().a("جدول پخش برنامه های تلویزیون").a(R.drawable.ic_drawer_epg).k(),
                            new g(),
                            new l().a("اطلاعات برنامه").a(R.drawable.ic_drawer_info).k(),
                            new l().a("به روز رسانی").a(R.drawable.ic_drawer_update).k(),
                            new l().a("راهنما").a(R.drawable.ic_drawer_help).k(),
                            new l().a("تماس با ما").a(R.drawable.ic_drawer_contact).k()
                    )
                    .a((view, i, iDrawerItem) -> onGuestItemClick(view, i, iDrawerItem))
                    .g();

        }

    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        menuIcon.setOnClickListener(view -> onMenuClick(view));
        searchIcon.setOnClickListener(view -> onSearchClick(view));
    }

    /**
     * Opens the drawer built in onResume. This assumes onResume has already run, which always
     * holds once the activity is visible.
     */
    private void onMenuClick(View view) {
        drawer.b();
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(this, ActivitySearch.class));
    }

    /**
     * Positions start at 1 because the header takes position 0. The dividers sit at 3 and 8 and
     * have no case, so a click there does nothing. The item title is read back from the drawer
     * item and passed on as the next screen's toolbar title.
     */
    protected final void onDrawerItemClick(int position, com.mikepenz.materialdrawer.c.a.a_2 drawerItem) {
        String title = ((com.mikepenz.materialdrawer.c.a.c) drawerItem).q().a((BaseActivity) activity);
        switch (position) {
            case 1:
                Intent activityDrawerSettingIntent = new Intent(this, ActivityDrawerSetting.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                activityDrawerSettingIntent.putExtras(bundle);
                startActivity(activityDrawerSettingIntent);
                break;
            case 2:
                Intent activityListSubscriptionIntent = new Intent(this, ActivityListSubscription.class);
                Bundle activityListSubscriptionBundle = new Bundle();
                activityListSubscriptionBundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                activityListSubscriptionIntent.putExtras(activityListSubscriptionBundle);
                startActivity(activityListSubscriptionIntent);
                break;
            // Each saved channel tag is looked up in AppData.vodById. A tag with no match still
            // adds an entry whose source is null, so the list length always equals the tag count.
            case 4://favorite channel
                ArrayList<ChannelEntry> favoriteChannels = new ArrayList<>();
                StringList favoriteChannelResult = AppHelper.loadFavoriteChannels();
                // With no saved favourites, or a null tag list, an empty list is sent and the
                // screen still opens.
                if (favoriteChannelResult != null && favoriteChannelResult.tags != null) {
                    for (int i = 0; i < favoriteChannelResult.tags.size(); i++) {
                        ChannelEntry contentBundle = new ChannelEntry();
                        contentBundle.source = AppData.vodById.get(favoriteChannelResult.tags.get(i));
                        favoriteChannels.add(contentBundle);
                    }
                }
                Intent intent = new Intent(activity, ActivityListGridWithSync.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("BUNDLE_TOOLBAR_TITLE", title);
                bundle4.putSerializable("BUNDLE_OBJECT", favoriteChannels);
                bundle4.putSerializable("BUNDLE_TYPE_VIEW", LayoutType.TYPE_FAVORITE_CHANNEL_HORIZONTAL);
                intent.putExtras(bundle4);
                activity.startActivity(intent);
                break;
            // Only the map values are forwarded. Their order follows the map's own iteration
            // order, and a null or empty result gives an empty list.
            case 5://favorite vod
                ArrayList<ContentInfo> favoriteVods = new ArrayList<>();
                CategoryMap favoriteVodResult = AppHelper.loadFavoriteVods();
                if (favoriteVodResult != null && favoriteVodResult.categories != null) {
                    for (Map.Entry<String, ContentInfo> entry : favoriteVodResult.categories.entrySet()) {
                        String key = entry.getKey();
                        ContentInfo value = entry.getValue();
                        favoriteVods.add(value);
                    }
                }
                Intent favoriteVodsIntent = new Intent(activity, tempActivityListGridItemsVODs.class);
                Bundle favoriteVodsBundle = new Bundle();
                favoriteVodsBundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                favoriteVodsBundle.putSerializable("BUNDLE_OBJECT", favoriteVods);
                favoriteVodsBundle.putSerializable("BUNDLE_TYPE_VIEW", LayoutType.TYPE_VOD_GRID);
                // TYPE_NO_METHOD tells the grid screen to show the passed list rather than request
                // one.
                favoriteVodsBundle.putSerializable("BUNDLE_TYPE_CALL_METHOD", VodRequestType.TYPE_NO_METHOD);
                favoriteVodsIntent.putExtras(favoriteVodsBundle);
                activity.startActivity(favoriteVodsIntent);
                break;
            case 6://playing programs
                openPlayingPrograms(title);
                break;
            case 7:
                Bundle bundleProgram = new Bundle();
                bundleProgram.putString("BUNDLE_TOOLBAR_TITLE", title);
                Intent activityEPGProgramsIntent = new Intent(this, ActivityEPGPrograms.class);
                activityEPGProgramsIntent.putExtras(bundleProgram);
                startActivity(activityEPGProgramsIntent);
                break;
            case 9:
                Bundle bundleAboutApp = new Bundle();
                bundleAboutApp.putString("BUNDLE_TOOLBAR_TITLE", title);
                Intent activityAboutAppIntent = new Intent(this, ActivityAboutApp.class);
                activityAboutAppIntent.putExtras(bundleAboutApp);
                startActivity(activityAboutAppIntent);
                break;
            // Sends the installed version code together with the version-info call, so the loader
            // can compare it with what the service returns.
            case 10:
                int versionCode = PackageHelper.getVersionCode(activity);
                ChannelLoader loader = new ChannelLoader();
                retrofit2.Call<VersionInfo> call = AppData.getApiService().getVersionInfo();
                loader.load(versionCode, activity, call);
                break;
            case 11:
                startActivity(new Intent(this, ActivityStartIntro.class));
                break;
            case 12:
                Bundle bundleAboutDev = new Bundle();
                bundleAboutDev.putString("BUNDLE_TOOLBAR_TITLE", title);
                Intent activityAboutDevIntent = new Intent(this, ActivityAboutDev.class);
                activityAboutDevIntent.putExtras(bundleAboutDev);
                startActivity(activityAboutDevIntent);
                break;
        }
    }

    /**
     * Opens the now-playing list with fixed red, green and yellow bar colours. This home screen is
     * then finished, so pressing back from that list does not return here.
     */
    protected final void openPlayingPrograms(String title) {
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("BUNDLE_TYPE_VIEW", LayoutType.TYPE_PLAYING_PROGRAM_VERTICAL);
        bundle2.putString("BUNDLE_TOOLBAR_TITLE", title);
        bundle2.putInt("KEY_STATUS_BAR_COLOR", Color.RED);
        bundle2.putInt("KEY_TOOLBAR_COLOR", Color.GREEN);
        bundle2.putInt("KEY_TOOLBAR_TITLE_COLOR", Color.YELLOW);
        Intent intent2 = new Intent(this, ActivityListChannelsVertical.class);
        intent2.putExtras(bundle2);
        startActivity(intent2);
        finish();
    }

    /**
     * Guest counterpart of onDrawerItemClick using the same position map. Only position 1 differs:
     * it opens login with a fixed title instead of the drawer item's title. Returning false keeps
     * the drawer's default click handling.
     */
    private boolean onGuestItemClick(View view, int position, com.mikepenz.materialdrawer.c.a.a_2 drawerItem) {
        String title = ((com.mikepenz.materialdrawer.c.a.c) drawerItem).q().a((BaseActivity) activity);
        switch (position) {
            case 1:
                Bundle bundleLoginWithOutGoogle = new Bundle();
                bundleLoginWithOutGoogle.putString("BUNDLE_TOOLBAR_TITLE", "ورود / عضویت");
                Intent activityLoginWithOutGoogleIntent = new Intent(this, ActivityLoginWithOutGoogle.class);
                activityLoginWithOutGoogleIntent.putExtras(bundleLoginWithOutGoogle);
                startActivity(activityLoginWithOutGoogleIntent);
                break;
            case 2:
                Intent activityListSubscriptionIntent = new Intent(this, ActivityListSubscription.class);
                Bundle activityListSubscriptionBundle = new Bundle();
                activityListSubscriptionBundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                activityListSubscriptionIntent.putExtras(activityListSubscriptionBundle);
                startActivity(activityListSubscriptionIntent);
                break;
            case 4://favorite channel
                ArrayList<ChannelEntry> favoriteChannels = new ArrayList<>();
                StringList favoriteChannelResult = AppHelper.loadFavoriteChannels();
                if (favoriteChannelResult != null && favoriteChannelResult.tags != null) {
                    for (int i = 0; i < favoriteChannelResult.tags.size(); i++) {
                        ChannelEntry contentBundle = new ChannelEntry();
                        contentBundle.source = AppData.vodById.get(favoriteChannelResult.tags.get(i));
                        favoriteChannels.add(contentBundle);
                    }
                }
                Intent intent = new Intent(activity, ActivityListGridWithSync.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("BUNDLE_TOOLBAR_TITLE", title);
                bundle4.putSerializable("BUNDLE_OBJECT", favoriteChannels);
                bundle4.putSerializable("BUNDLE_TYPE_VIEW", LayoutType.TYPE_FAVORITE_CHANNEL_HORIZONTAL);
                intent.putExtras(bundle4);
                activity.startActivity(intent);
                break;
            case 5://favorite vod
                ArrayList<ContentInfo> favoriteVods = new ArrayList<>();
                CategoryMap favoriteVodResult = AppHelper.loadFavoriteVods();
                if (favoriteVodResult != null && favoriteVodResult.categories != null) {
                    for (Map.Entry<String, ContentInfo> entry : favoriteVodResult.categories.entrySet()) {
                        String key = entry.getKey();
                        ContentInfo value = entry.getValue();
                        favoriteVods.add(value);
                    }
                }
                Intent favoriteVodsIntent = new Intent(activity, tempActivityListGridItemsVODs.class);
                Bundle favoriteVodsBundle = new Bundle();
                favoriteVodsBundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                favoriteVodsBundle.putSerializable("BUNDLE_OBJECT", favoriteVods);
                favoriteVodsBundle.putSerializable("BUNDLE_TYPE_VIEW", LayoutType.TYPE_VOD_GRID);
                favoriteVodsBundle.putSerializable("BUNDLE_TYPE_CALL_METHOD", VodRequestType.TYPE_NO_METHOD);
                favoriteVodsIntent.putExtras(favoriteVodsBundle);
                activity.startActivity(favoriteVodsIntent);
                break;
            case 6://playing programs
                openPlayingPrograms(title);
                break;
            case 7:
                Bundle bundleEPG = new Bundle();
                bundleEPG.putString("BUNDLE_TOOLBAR_TITLE", title);
                Intent intentEPG = new Intent(this, ActivityEPGPrograms.class);
                intentEPG.putExtras(bundleEPG);
                startActivity(intentEPG);
                break;
            case 9:
                Bundle bundleAbout = new Bundle();
                bundleAbout.putString("BUNDLE_TOOLBAR_TITLE", title);
                Intent intentAbout = new Intent(this, ActivityAboutApp.class);
                intentAbout.putExtras(bundleAbout);
                startActivity(intentAbout);
                break;
            case 10:
                int versionCode = PackageHelper.getVersionCode(activity);
                ChannelLoader loader = new ChannelLoader();
                retrofit2.Call<VersionInfo> call = AppData.getApiService().getVersionInfo();
                loader.load(versionCode, activity, call);
                break;
            case 11:
                startActivity(new Intent(this, ActivityStartIntro.class));
                break;
            case 12:
                Bundle bundleAboutDev = new Bundle();
                bundleAboutDev.putString("BUNDLE_TOOLBAR_TITLE", title);
                Intent activityAboutDevIntent = new Intent(this, ActivityAboutDev.class);
                activityAboutDevIntent.putExtras(bundleAboutDev);
                startActivity(activityAboutDevIntent);
                break;
        }
        return false;
    }


}
