/*
 * Builds and wires the main screen's navigation drawer: an update row with a badge, a menu list
 * made from DrawerItem, and a header with account name, number, avatar and a night-mode toggle.
 * All of this runs in the init block, which the public constructor reaches after looking up
 * drawer_layout and nav_view in the activity. The activity must be a BaseActivity and every
 * looked-up view must exist, or the casts and !! checks throw during construction. A profile
 * LiveData keeps the header in step with the user's own chat row. updateTheme and
 * updateBadgeVisibility can be called again later to recolor the update row and re-read the badge
 * preference.
 */
package mobi.melteren.ott.view.newdesign.mainpage.drawer

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import de.greenrobot.event.EventBus
import java.io.File
import mobi.melteren.componentsutils.useragent.NetworkUtils
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView
import mobi.melteren.ott.R
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.CacheManager
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger
import mobi.melteren.ott.logic.jobs.theme.events.ThemeErrorEvent
import mobi.melteren.ott.logic.jobs.theme.tasks.ApplyThemeJob
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.chat.ChatItem
import mobi.melteren.ott.ui.updateTextViews
import mobi.melteren.ott.view.components.list.ItemClickListener
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.ui.setVisibility
import mobi.melteren.ott.view.conversation.search.KeyboardUtils
import mobi.melteren.ott.view.newdesign.mainpage.UpdateChecker
import mobi.melteren.ott.view.newdesign.mainpage.navigation.model.SimpleNavigationItem
import mobi.melteren.ott.view.settings.mainsettings.MainSettingsViewModel
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.AvatarLoader
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.theme.ThemeUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

class MainDrawer private constructor(private val activity: Activity, listener: ItemClickListener,
                             val drawerLayout: DrawerLayout?,
                             val navigationView: NavigationView?) {

    lateinit var accountImageView: RoundAvatarImageView
    lateinit var accountNameTextView: TextView
    lateinit var accountNumberTextView: TextView
    lateinit var accountBackgroundImageView: ImageView
    lateinit var cloudImageView: ImageView
    lateinit var nightModeImageView: ImageView
    lateinit var updateBadge: View
    var accountViewModel: MenuItemKey? = null
    var accountLiveData: LiveData<ChatItem>? = null
    private val adapter: MenuAdapter
    private var mainSettingsViewModel: MainSettingsViewModel? = null
    private lateinit var updateTextView: TextView
    private lateinit var updateRelativeLayout: RelativeLayout

    constructor(activity: Activity, listener: ItemClickListener) : this(activity, listener, activity.findViewById(R.id.drawer_layout),
            activity.findViewById(R.id.nav_view))

    init {
        // Each !! makes construction fail at once if the layout lacks that id.
        val recyclerView = activity.findViewById<RecyclerView>(R.id.nav_recycler_view)!!
        updateTextView = activity.findViewById(R.id.textView_update)!!
        updateRelativeLayout = activity.findViewById(R.id.update_relative_layout)!!
        updateBadge = activity.findViewById(R.id.update_badge)!!
        // With a network, the handler closes the drawer, marks a check as pending, requests
        // version info, clears the update-available flag and hides the badge. Without one, it only
        // closes the drawer and shows a toast, so the badge stays as it was.
        updateRelativeLayout.setOnClickListener {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                WaitDialog.getInstance().showWithJob(activity, null)
                closeDrawer()
                UpdateChecker.logUpdateEvent("navigation_item_click")
                AppPrefSetting.getInstance().setUpdateCheckPending(true)
                UpdateChecker.requestVersionInfo()
                AppPrefSetting.getInstance().setUpdateAvailable(false)
                setVisibility(View.GONE, updateBadge)
            } else {
                closeDrawer()
                Toast.makeText(activity, ResourceUtils.getString(R.string.connection_error_message), Toast.LENGTH_SHORT).show()
            }
        }

        updateTextView.text = ResourceUtils.getString(R.string.update)
        // These two calls read the three lateinit views set just above, so they must stay after
        // those lookups or they throw an uninitialized-property error.
        updateTheme()
        updateBadgeVisibility()
        adapter = MenuAdapter(activity, listener)

        recyclerView.setHasFixedSize(true)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))

        // The header fields and all header click handlers below are set only inside the non-null
        // branch.
        val drawerHeader = navigationView!!.inflateHeaderView(R.layout.navigation_drawer_header_layout)
        if (drawerHeader != null) {
            accountBackgroundImageView = drawerHeader.findViewById(R.id.nav_drawer_account_background)!!
            accountNumberTextView = drawerHeader.findViewById(R.id.accountNumber_textView)!!
            cloudImageView = drawerHeader.findViewById(R.id.ic_cloud_image)!!
            accountNameTextView = drawerHeader.findViewById(R.id.accountName_textView)!!
            accountNameTextView.updateTextViews()
            accountNameTextView!!.alpha = 0.8f
            nightModeImageView = drawerHeader.findViewById(R.id.ic_night_mode)!!
            // The first icon comes from the stored night-mode flag, so it matches the preference
            // when the drawer is built.
            val keyNightMode = AppPrefSetting.getInstance().isNightMode

            nightModeImageView.setImageResource(if (keyNightMode) R.drawable.ic_moon_fill else R.drawable.ic_moon_empty)

            nightModeImageView.setOnClickListener {
                // the stored state is read on each click and the new one stored, with its moon
                val desiredState = !AppPrefSetting.getInstance().isNightMode
                AppPrefSetting.getInstance().setNightMode(desiredState)
                nightModeImageView.setImageResource(if (desiredState) R.drawable.ic_moon_fill else R.drawable.ic_moon_empty)
                if (!desiredState) {
                    // Leaving night mode: restore the theme that was active before, if it still exists
                    val previousCurrentThemePath = AppPrefSetting.getInstance().previousCurrentThemePath
                    // The saved path is used only if it is non-empty, differs from the default
                    // theme path ignoring case, and the file still exists. Any other case falls
                    // through to applyCurrentTheme.
                    if (previousCurrentThemePath.isNotEmpty() && (!previousCurrentThemePath.equals(AppPrefSetting.getInstance().defaultThemePath, ignoreCase = true)) && File(previousCurrentThemePath).exists()) {
                        val previousFolderPath = File(previousCurrentThemePath).parent
                        // A theme file lying directly in the cache directory is queued as an
                        // ApplyThemeJob, while one in any other folder is applied from that
                        // folder. Both branches log the change.
                        if (previousFolderPath.equals(CacheManager.getInstance().cacheDirectory, ignoreCase = true)) {
                            JobDispatcher.addJob(ApplyThemeJob(previousCurrentThemePath))
                            AnalyticsLogger.logNightModeChange(desiredState)
                        } else {
                            ThemeUtils.applyThemeFromFolder(previousFolderPath)
                            AnalyticsLogger.logNightModeChange(desiredState)
                        }
                    } else {
                        try {
                            // Any exception here becomes a ThemeErrorEvent on the default
                            // EventBus, and no night-mode change is logged on this path.
                            ThemeUtils.applyCurrentTheme()
                        } catch (e: Exception) {
                            EventBus.getDefault().post(ThemeErrorEvent())
                        }
                    }
                } else {
                    // Entering night mode: remember the current theme so it can be restored later
                    AppPrefSetting.getInstance().setPreviousCurrentThemePath(AppPrefSetting.getInstance().currentThemePath)
                    // The path is saved before the reset runs, so it holds the theme in use at
                    // that moment.
                    ThemeUtils.resetToDefaultTheme()

                    AnalyticsLogger.logNightModeChange(desiredState)
                }
            }

            accountImageView = drawerHeader.findViewById(R.id.accountImage_imageView)!!

            accountImageView!!.setOnClickListener {
                closeDrawer()
                ActivityNavigator.openAccountSettings(activity)
            }

            // Tapping the header background opens the profile of the stored user id, while tapping
            // the avatar opens account settings. Both close the drawer first.
            accountBackgroundImageView!!.setOnClickListener {
                val ownerAccountId = AppPrefSetting.getInstance().userId
                closeDrawer()
                ActivityNavigator.openProfile(activity, ownerAccountId, false, null, "")
            }

            // When no drawer layout was found, no listener is added. Otherwise the keyboard is
            // hidden each time the drawer opens.
            drawerLayout?.addDrawerListener(DrawerToggleListener(activity) { context ->
                KeyboardUtils.hideKeyboard(context)
            })
        }

        // This call needs the adapter assigned above, because it hands the built list to
        // adapter.setItems.
        buildMenuItems()
        // This cast throws ClassCastException for any activity that is not a BaseActivity.
        val baseFragmentActivity = activity as BaseActivity

        if (mainSettingsViewModel == null)
            // The provider is scoped to the activity, so it returns the same instance that other
            // users of this activity get.
            mainSettingsViewModel = ViewModelProvider(baseFragmentActivity).get<MainSettingsViewModel>(MainSettingsViewModel::class.java)

        if (accountLiveData != null) {
            // Observers owned by this activity are dropped before the field is replaced by a new
            // profile LiveData.
            accountLiveData!!.removeObservers(baseFragmentActivity)
        }

        accountLiveData = MainSettingsViewModel.getProfile(AppPrefSetting.getInstance().userId)
        // LiveData.observe must run on the main thread; runOnUiThread runs the block at once when
        // already on it.
        activity.runOnUiThread {
            accountLiveData!!.observe(baseFragmentActivity, Observer<ChatItem?> { chatItem ->
                if (chatItem != null) {
                    activity.runOnUiThread({
                        val itemKey = MenuItemKey(chatItem.thumbnail, chatItem.name, chatItem.avatarPath, chatItem.key)
                        val accountName = AppPrefSetting.getInstance().accountName
                        // a profile stored without a name (a group member sync stores the own row so) has no name of its own;
                        // the saved account name is shown on every change of the row, also one of the last name only
                        accountNameTextView!!.text = ViewUtils.formatAccountName(accountName, itemKey.subtitle.orEmpty())
                        // Skip rebinding the rest of the header when the account data has not changed
                        if (itemKey == accountViewModel) {
                            return@runOnUiThread
                        }
                        // The key is stored before the views are bound, so the next emission
                        // compares against it.
                        accountViewModel = itemKey
                        // The avatar color is derived from the key's deepLink and passed with the
                        // title to AvatarLoader.
                        val id = ViewUtils.getAvatarColor(activity, itemKey.deepLink)
                        AvatarLoader.load(accountImageView!!, itemKey.title, id)
                        accountNumberTextView!!.text = itemKey.iconName
                    })

                }

            })
        }
    }

    /**
     * Builds one row per DrawerItem in declaration order, with its localized title, icon, divider
     * flag and running index. For example, CONTACTS becomes type 110 at index 2. Because the when
     * is used as a value, it must cover every constant, so a new DrawerItem needs a branch here or
     * the code will not compile.
     */
    private fun buildMenuItems() {
        val items = ArrayList<SimpleNavigationItem>()
        var i = 0
        for (drawerItem in DrawerItem.values()) {
            items.add(SimpleNavigationItem(drawerItem.type, when (drawerItem) {
                DrawerItem.CREATE_GROUP_CONVERSATION -> ResourceUtils.getString(R.string.new_group_chat)
                DrawerItem.CREATE_CHANNEL -> ResourceUtils.getString(R.string.new_channel)
                DrawerItem.CONTACTS -> ResourceUtils.getString(R.string.contacts_setting_item)
                DrawerItem.STICKER_MARKET -> ResourceUtils.getString(R.string.sticker_market)
                DrawerItem.CALL -> ResourceUtils.getString(R.string.calls)
                DrawerItem.SETTINGS -> ResourceUtils.getString(R.string.settings)
                DrawerItem.SUPPORT -> ResourceUtils.getString(R.string.support)
            }, drawerItem.icon, drawerItem.withDivider, i))
            i++
        }
        // The built list is handed to the adapter in one call.
        adapter.setItems(items)
    }

    fun closeDrawer() {
        // Both !! checks throw if the public constructor found no drawer_layout or nav_view.
        drawerLayout!!.closeDrawer(navigationView!!)
    }
    /**
     * Reads colors from UIThemeManager at call time, so calling it again after a theme change
     * recolors the update row. It uses lateinit views and is valid only after init has looked them
     * up.
     */
    fun updateTheme() {
        ViewUtils.applyColor(updateTextView, UIThemeManager.getmInstance().menu_item_white_color)
        ViewUtils.applyColor(updateBadge.background, UIThemeManager.getmInstance().bag_color)
        // The update row background takes the accent color when accent is enabled, and its own
        // background color otherwise.
        if (AppPrefSetting.getInstance().isAccentEnabled) {
            ViewUtils.applyColor(updateRelativeLayout, UIThemeManager.getmInstance().accent_color)
        } else {
            ViewUtils.applyColor(updateRelativeLayout, UIThemeManager.getmInstance().update_text_view_back_ground_color)
        }
    }

    fun updateBadgeVisibility() {
        // Visibility follows the preference on every call, so it can show the badge again after
        // the click handler hid it.
        if (AppPrefSetting.getInstance().shouldShowUpdateBadge()) {
            setVisibility(View.VISIBLE, updateBadge)
        } else {
            setVisibility(View.GONE, updateBadge)
        }
    }
}
