/*
 * Hosts the home screen list, whose rows HomeRowAdapter draws, along with a navigation drawer that
 * slides in from the end side. Each onResume reloads the saved user profile and builds a new
 * account header and drawer. With a profile, the header shows the profile and the first entry is
 * settings. Without one, the header shows fixed guest texts and the first entry is login. Drawer
 * clicks go to onDrawerItemClick or onGuestItemClick, which switch on the clicked position and
 * start the matching screen, usually with the item's own name as toolbar title. Favorites are read
 * from AppHelper at click time and sent as serializable extras.
 */
package ir.belrilia.mobile.nashr;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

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
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.model.dto.CategoryMap;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.UserProfile;
import org.cyrenia.core.common.helper.common.UpdateHelper;

import java.util.ArrayList;
import java.util.Map;

import org.cyrenia.core.base.activity.ActivityAboutApp;
import org.cyrenia.core.base.activity.ActivityAboutDev;
import org.cyrenia.core.base.activity.ActivityHome;
import org.cyrenia.core.base.application.AppConfig.LayoutType;
import org.cyrenia.core.common.helper.common.PackageHelper;
import org.cyrenia.core.common.response.VersionResponse;
import org.cyrenia.core.common.ui.BaseActivity;

public abstract class HomeActivity extends ActivityHome {
    /**
     * Set on every onResume from AppHelper.loadUserProfile; null selects the guest drawer and
     * onGuestItemClick, non-null selects the signed-in drawer and onDrawerItemClick.
     */
    UserProfile userProfile;

    @Override
    public final void setLayout() {
        setContentView(R.layout.activity_home_main);
    }

    @Override
    public final void configureList() {
        // Uses the activity and rows fields inherited from ActivityHome; HomeRowAdapter then picks
        // a holder class per row type.
        adapter = new HomeRowAdapter(activity, rows);
    }

    @Override
    public void onListReady() {
        super.onListReady();
        // Runs after super.onListReady, so whatever the base class does with progressView, this
        // line leaves it visible.
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once, so the header and first drawer entry follow
        // the profile saved at that moment, for example after coming back from the login screen.
        userProfile = AppHelper.loadUserProfile();
        if (userProfile != null) {
            String name = userProfile.name;
            String email = userProfile.email;
            // Null name or email are replaced by empty strings before reaching the profile item.
            if (name == null) {
                name = "";
            }
            if (email == null) {
                email = "";
            }
            // The header gets exactly one profile, and its change callback only returns false,
            // adding no handling of its own here.
            AccountHeader headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .addProfiles(new ProfileDrawerItem().withName(name).withEmail(email))
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                            return false;
                        }
                    })
                    .build();
            // With a single profile there is nothing to switch to, so the header's switcher view
            // is hidden.
            ImageView dropDowbArrow = headerResult.getView().findViewById(R.id.material_drawer_account_header_text_switcher);
            dropDowbArrow.setVisibility(View.GONE);
            // A new drawer replaces the drawer field on each resume. The cases in
            // onDrawerItemClick assume these items sit at click positions 1 to 12 in this exact
            // order, with the dividers at 3 and 8, so adding, removing or reordering an item means
            // renumbering the cases too.
            drawer = new DrawerBuilder()
                    .withActivity(this)
                    .withTranslucentStatusBar(false)
                    .withAccountHeader(headerResult)
                    .withDrawerGravity(Gravity.END)
                    .withSelectedItemByPosition(5)
                    .withActionBarDrawerToggle(false)
                    .addDrawerItems(
                            new PrimaryDrawerItem().withName("تنظیمات کاربری").withIcon(R.drawable.ic_drawer_setting).withSelectable(false),
                            new PrimaryDrawerItem().withName("اشتراک").withIcon(R.drawable.ic_drawer_subscription).withSelectable(false),
                            new DividerDrawerItem(),
                            new PrimaryDrawerItem().withName("کانال های مورد علاقه").withIcon(R.drawable.ic_drawer_favorite_channels).withSelectable(false),
                            new PrimaryDrawerItem().withName("ویدیو های مورد علاقه").withIcon(R.drawable.ic_drawer_favorite_vods).withSelectable(false),
                            new PrimaryDrawerItem().withName("برنامه های در حال پخش").withIcon(R.drawable.ic_drawer_playing_programs).withSelectable(false),
                            new PrimaryDrawerItem().withName("جدول پخش برنامه های تلویزیون").withIcon(R.drawable.ic_drawer_epg).withSelectable(false),
                            new DividerDrawerItem(),
                            new SecondaryDrawerItem().withName("اطلاعات برنامه").withIcon(R.drawable.ic_drawer_info).withSelectable(false),
                            new SecondaryDrawerItem().withName("به روز رسانی").withIcon(R.drawable.ic_drawer_update).withSelectable(false),
                            new SecondaryDrawerItem().withName("راهنما").withIcon(R.drawable.ic_drawer_help).withSelectable(false),
                            new SecondaryDrawerItem().withName("تماس با ما").withIcon(R.drawable.ic_drawer_contact).withSelectable(false)
                    )
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                            // Returns false after dispatching, so the click is reported to the
                            // drawer as not consumed.
                            onDrawerItemClick(position, drawerItem);
                            return false;
                        }
                    })
                    .build();

        } else {
            // Guest variant: same item order as the signed-in drawer, but the header uses fixed
            // texts instead of profile data and position 1 is the login entry.
            AccountHeader headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .addProfiles(new ProfileDrawerItem().withName("کاربر مهمان").withEmail("ورود / ثبت نام"))
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                            return false;
                        }
                    })
                    .build();
            ImageView dropDowbArrow = headerResult.getView().findViewById(R.id.material_drawer_account_header_text_switcher);
            dropDowbArrow.setVisibility(View.GONE);
            // Positions here must line up with the cases in onGuestItemClick, in the same way as
            // the signed-in drawer does with onDrawerItemClick.
            drawer = new DrawerBuilder()
                    .withActivity(this)
                    .withTranslucentStatusBar(false)
                    .withAccountHeader(headerResult)
                    .withDrawerGravity(Gravity.END)
                    .withSelectedItemByPosition(5)
                    .withActionBarDrawerToggle(false)
                    .addDrawerItems(

                            new PrimaryDrawerItem().withName("ورود / ثبت نام").withIcon(R.drawable.ic_drawer_login).withSelectable(false),
                            new PrimaryDrawerItem().withName("اشتراک").withIcon(R.drawable.ic_drawer_subscription).withSelectable(false),
                            new DividerDrawerItem(),
                            new PrimaryDrawerItem().withName("کانال های مورد علاقه").withIcon(R.drawable.ic_drawer_favorite_channels).withSelectable(false),
                            new PrimaryDrawerItem().withName("ویدیو های مورد علاقه").withIcon(R.drawable.ic_drawer_favorite_vods).withSelectable(false),
                            new PrimaryDrawerItem().withName("برنامه های در حال پخش").withIcon(R.drawable.ic_drawer_playing_programs).withSelectable(false),
                            new PrimaryDrawerItem().withName("جدول پخش برنامه های تلویزیون").withIcon(R.drawable.ic_drawer_epg).withSelectable(false),
                            new DividerDrawerItem(),
                            new SecondaryDrawerItem().withName("اطلاعات برنامه").withIcon(R.drawable.ic_drawer_info).withSelectable(false),
                            new SecondaryDrawerItem().withName("به روز رسانی").withIcon(R.drawable.ic_drawer_update).withSelectable(false),
                            new SecondaryDrawerItem().withName("راهنما").withIcon(R.drawable.ic_drawer_help).withSelectable(false),
                            new SecondaryDrawerItem().withName("تماس با ما").withIcon(R.drawable.ic_drawer_contact).withSelectable(false)
                    )
                    .withOnDrawerItemClickListener((view, i, iDrawerItem) -> onGuestItemClick(view, i, iDrawerItem))
                    .build();

        }

    }

    @Override
    public final void bindListeners() {
        // Keeps the base class bindings, then attaches the menu and search handlers to the icon
        // fields inherited from ActivityHome.
        super.bindListeners();
        menuIcon.setOnClickListener(view -> onMenuClick(view));
        searchIcon.setOnClickListener(view -> onSearchClick(view));
    }

    private void onMenuClick(View view) {
        // Opens whichever drawer the latest onResume built.
        drawer.openDrawer();
    }

    private void onSearchClick(View view) {
        // Search starts with no extras.
        startActivity(new Intent(this, ActivitySearch.class));
    }

    /**
     * Handles clicks in the signed-in drawer. The title is the clicked item's name resolved
     * against the activity and is passed as BUNDLE_TOOLBAR_TITLE to most screens. Positions 3 and
     * 8, the dividers, and any position without a case start nothing.
     */
    protected final void onDrawerItemClick(int position, IDrawerItem drawerItem) {
        String title = ((Nameable) drawerItem).getName().getText((BaseActivity) activity);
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
            // Each saved channel tag is looked up in ShimaApplication.vodById. A tag with no match still
            // adds an entry whose source is null, so the list length always equals the tag count.
            case 4://favorite channel
                ArrayList<ContentBundle> favoriteChannels = new ArrayList<>();
                StringList favoriteChannelResult = AppHelper.loadFavoriteChannels();
                if (favoriteChannelResult != null && favoriteChannelResult.tags != null) {
                    for (int i = 0; i < favoriteChannelResult.tags.size(); i++) {
                        ContentBundle contentBundle = new ContentBundle();
                        contentBundle.source = ShimaApplication.vodById.get(favoriteChannelResult.tags.get(i));
                        favoriteChannels.add(contentBundle);
                    }
                }
                // The list is sent even when empty, for example when no favorites are saved or the
                // load returned null.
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
                    // Only the ContentInfo values are collected, in the map's own iteration order;
                    // a null result or null map leaves the list empty.
                    for (Map.Entry<String, ContentInfo> entry : favoriteVodResult.categories.entrySet()) {
                        String key = entry.getKey();
                        ContentInfo value = entry.getValue();
                        favoriteVods.add(value);
                    }
                }
                // The grid screen gets the list plus a layout type and a request type, each as a
                // serializable extra.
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
                // Unlike the other branches, this one also finishes the home activity; see
                // openPlayingPrograms.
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
            case 10:
                // The installed version code and a Retrofit Call are handed to UpdateHelper, which
                // decides what to do with them; a Retrofit Call does nothing until it is executed
                // or enqueued, and nothing here does that.
                int versionCode = PackageHelper.getVersionCode(activity);
                UpdateHelper loader = new UpdateHelper();
                retrofit2.Call<VersionResponse> call = ShimaApplication.getApiService().getAppUpdate();
                loader.checkForUpdate(versionCode, activity, call);
                break;
            case 11:
                // This entry starts the intro activity without a toolbar title extra.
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
     * Starts the vertical channel list in playing-program mode, passing fixed status bar, toolbar
     * and toolbar title colors as int extras. It then calls finish, so the home activity leaves
     * the back stack and pressing back from that list does not return here. Both drawer handlers
     * use it for position 6.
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
     * Guest counterpart of onDrawerItemClick, with the same branches for positions 2 to 12.
     * Position 1 opens the login screen instead of settings. It always returns false, so the
     * drawer sees the click as not consumed.
     */
    private boolean onGuestItemClick(View view, int position, IDrawerItem drawerItem) {
        String title = ((Nameable) drawerItem).getName().getText((BaseActivity) activity);
        switch (position) {
            case 1:
                Bundle bundleLoginWithOutGoogle = new Bundle();
                // This branch uses a fixed title string rather than the clicked item's name.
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
                ArrayList<ContentBundle> favoriteChannels = new ArrayList<>();
                StringList favoriteChannelResult = AppHelper.loadFavoriteChannels();
                if (favoriteChannelResult != null && favoriteChannelResult.tags != null) {
                    for (int i = 0; i < favoriteChannelResult.tags.size(); i++) {
                        ContentBundle contentBundle = new ContentBundle();
                        contentBundle.source = ShimaApplication.vodById.get(favoriteChannelResult.tags.get(i));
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
                UpdateHelper loader = new UpdateHelper();
                retrofit2.Call<VersionResponse> call = ShimaApplication.getApiService().getAppUpdate();
                loader.checkForUpdate(versionCode, activity, call);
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
