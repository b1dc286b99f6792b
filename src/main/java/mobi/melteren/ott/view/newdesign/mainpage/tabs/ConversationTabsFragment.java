/*
 * Builds the main page's tabbed conversation screen. A ViewPager is fed by a full or a
 * conversation page source, chosen by the full-main-page preference. Tabs are drawn either in the
 * fragment's own TabLayout or in the activity's toolbar one, and a TabPresenter styles them. A
 * FabController changes the floating button per tab type. Unread counts reach the tabs through
 * UnreadChangedEvent and lifecycle refreshes. Back presses return to the first page before
 * finishing the activity.
 */
package mobi.melteren.ott.view.newdesign.mainpage.tabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.logic.unread.UnreadChangedEvent;
import mobi.melteren.ott.logic.unread.UnreadCounter;
import mobi.melteren.ott.view.components.dialog.ActionDialogFragment;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.main.DialogFactory;
import mobi.melteren.ott.view.main.dialogs.ChatListFragment;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageListener;
import mobi.melteren.ott.view.newdesign.mainpage.fab.FabController;
import mobi.melteren.ott.view.newdesign.mainpage.adapter.ConversationPagerAdapter;
import mobi.melteren.ott.view.newdesign.mainpage.adapter.FullPagerAdapter;
import mobi.melteren.ott.view.newdesign.mainpage.adapter.MainPagerAdapter;
import mobi.melteren.ott.view.newdesign.mainpage.tabmodel.ConversationTabType;
import mobi.melteren.ott.view.newdesign.mainpage.tabs2.ClassicTabPresenter;
import mobi.melteren.ott.view.newdesign.mainpage.tabs2.ConversationTabPresenter;
import mobi.melteren.ott.view.newdesign.mainpage.tabs2.TabPresenter;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ContactsMode;

public final class ConversationTabsFragment extends BaseFragment implements ActionDialogFragment.ActionDialogListener, MainPageListener {
    /**
     * This is set only when a TabLayout exists, and refreshTabCounts relies on that same condition
     * before using it.
     */
    TabPresenter tabStyler;
    FabController fabHelper;
    /**
     * Cleared when the explore tab is applied by updateFabForTab. It gates the scale-down
     * animation in onTabUnselected.
     */
    boolean fabAnimationEnabled = true;
    private TabLayout tabLayout;

    private Activity hostActivity;
    private View rootView;

    public ViewPager viewPager;
    public MainPagerAdapter pageSource;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_conversation_tabs, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page source must exist before getChatListPage, which reads its first page.
        if (AppPrefSetting.getInstance().isFullMainPage()) {
            pageSource = new FullPagerAdapter();
        } else {
            pageSource = new ConversationPagerAdapter();
        }

        final ChatListFragment chatListFragment = getChatListPage();
        if (chatListFragment != null) {
            // Flags the chat list, when it is the first page, as shown inside these tabs.
            chatListFragment.embeddedInTabs = true;
        }

        viewPager = rootView.findViewById(R.id.conversation_container);

        final int pagesCount = pageSource.getCount();

        if (viewPager != null) {
            // Setting the limit to the page count keeps every page alive, so switching tabs never
            // recreates a page.
            viewPager.setOffscreenPageLimit(pagesCount);
            viewPager.setAdapter(new mobi.melteren.ott.view.newdesign.mainpage.tabs2.MainPagerAdapter(getActivity().getSupportFragmentManager(), pageSource));
        }
        tabLayout = rootView.findViewById(R.id.conversation_tabs_below_toolbar);
        TabLayout localTabLayout = getActivity().findViewById(R.id.conversation_tabs_in_toolbar);

        View firstShadowLineView = rootView.findViewById(R.id.shadow_line_top_in_conversation_tab);
        View secondShadowLineView = getActivity().findViewById(R.id.shadow_line_top_in_main_fragment);
        // In full mode with at least one page, the activity's shadow line is hidden and this
        // fragment's own line shows. In every other case the fragment's line is hidden and the
        // activity's line shows.
        if (AppPrefSetting.getInstance().isFullMainPage()) {
            if (pagesCount > 0) {
                secondShadowLineView.setVisibility(View.GONE);
            } else {
                firstShadowLineView.setVisibility(View.GONE);
                secondShadowLineView.setVisibility(View.VISIBLE);
            }
        } else {
            firstShadowLineView.setVisibility(View.GONE);
            secondShadowLineView.setVisibility(View.VISIBLE);
        }


        // When the toolbar's tab strip is already visible, or the page is not in full mode, the
        // fragment's own strip is hidden and the toolbar strip is used for all later tab work.
        if (localTabLayout.getVisibility() == View.VISIBLE || !AppPrefSetting.getInstance().isFullMainPage()) {
            tabLayout.setVisibility(View.GONE);
            tabLayout = localTabLayout;
            tabLayout.setVisibility(View.VISIBLE);
        }

        // With a single page there is nothing to switch between, so the tab strip is hidden even
        // though it is still wired to the pager.
        if (pagesCount == 1) {
            tabLayout.setVisibility(View.GONE);
        }

        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);

            // Tab styler
            final int[] currentTabIndex = new int[1];
            if (viewPager != null) {
                // The presenter starts from the pager's current page, or from 0 when there is no
                // pager.
                currentTabIndex[0] = viewPager.getCurrentItem();
            }

            if (AppPrefSetting.getInstance().isFullMainPage()) {
                tabStyler = new ClassicTabPresenter(tabLayout, pageSource.getCount(), currentTabIndex[0]);
            } else {
                tabStyler = new ConversationTabPresenter(tabLayout, pageSource.getCount(), currentTabIndex[0]);
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public final void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // The pager is moved before the explore check below, because
                    // isExploreTabSelected reads the pager's current item.
                    viewPager.setCurrentItem(position, false);
                    tabStyler.selectTab(position);
                    if (AppPrefSetting.getInstance().isFullMainPage()) {
                        if (!isExploreTabSelected()) {
                            fabHelper.showFab();
                            updateFabForTab(tab.getPosition());
                        } else {
                            fabHelper.hideFab();
                        }
                    }
                }

                @Override
                public final void onTabUnselected(TabLayout.Tab tab) {
                    if (!AppPrefSetting.getInstance().isFullMainPage()) {
                        return;
                    }
                    if (isExploreTabSelected()) fabHelper.hideFab();
                    else {
                        if (fabAnimationEnabled && isExploreTabSelected()) {
                            Context context = getActivity();
                            fabHelper.fab.clearAnimation();
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fab_scale_down);
                            fabHelper.fab.startAnimation(animation);
                        }

                    }

                }

                @Override
                public final void onTabReselected(TabLayout.Tab tab) {
                    // Tapping the active tab again asks the page source to refresh that page, in
                    // both modes.
                    pageSource.refreshItem(tab.getPosition());
                    if (!AppPrefSetting.getInstance().isFullMainPage()) {
                        return;
                    }
                    if (isExploreTabSelected()) fabHelper.hideFab();

                }
            });
        }

        // FAB
        fabHelper = new FabController(rootView);
        // The FAB controller is created after the tab listener is registered. updateFabForTab(0)
        // then sets the icon for the first tab, or hides the button if that tab is explore.
        if (AppPrefSetting.getInstance().isFullMainPage() && viewPager.getChildCount() == 1) {
            fabHelper.hideFab();
        } else {
            fabHelper.showFab();
        }
        updateFabForTab(0);
        fabHelper.setOnFabClickListener(this::onFabClicked);

        UIThemeManager uiThemeManager = UIThemeManager.getmInstance();
        ViewUtils.setBackgroundColor(tabLayout, uiThemeManager.getPrimary_color());

        if (tabLayout != null) {
            ViewUtils.setBackgroundColor(tabLayout, uiThemeManager.getPrimary_color());
            tabLayout.setSelectedTabIndicatorColor(uiThemeManager.getTab_selected_color());
        }

        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.applyTheme();
        }
    }

    public final ChatListFragment getChatListPage() {
        if (pageSource == null) {
            return null;
        }
        BaseFragment page = pageSource.getItem(0);
        if (page instanceof ChatListFragment) {
            return (ChatListFragment) page;
        }
        return null;
    }

    public final boolean isExploreTabSelected() {
        // Reads the type of the pager's current page and returns false when there is no pager.
        return viewPager != null && ClassicTabPresenter.getTabType(viewPager.getCurrentItem(), 0) == ConversationTabType.EXPLORE;
    }

    private void updateFabForTab(int position) {
        // Conversation-type tabs get an add icon and the contact tab gets a contact icon. Explore
        // hides the button only in full mode, and also turns off fabAnimationEnabled.
        switch (ClassicTabPresenter.getTabType(position, 0)) {
            case MERGE:
            case SINGLE:
            case GROUP:
            case CHANNEL:
                fabHelper.setFabIcon(R.drawable.ic_content_add);
                break;
            case CONTACT:
                fabHelper.setFabIcon(R.drawable.ic_contact_tab_white_new_design);
                break;
            case EXPLORE:
                if (AppPrefSetting.getInstance().isFullMainPage() && fabHelper != null) {
                    fabAnimationEnabled = false;
                    fabHelper.hideFab();
                }
                break;
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main_page, menu);

        // search
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            // The search button's icon and tint are replaced. Its click opens the separate search
            // screen instead of expanding the inline search field.
            SearchView searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                ImageView button = searchView.findViewById(R.id.search_button);
                button.setImageResource(R.drawable.ic_search);
                ViewUtils.setImageColor(button, UIThemeManager.getmInstance().getIcon_not_selected_color());
                button.setOnClickListener(this::onSearchClicked);
            }
        }
    }

    private void onSearchClicked(View v) {
        ActivityNavigator.openSearch(getActivity());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home button opens contacts, and false is returned after that.
            ActivityNavigator.openContacts(getActivity(), ContactsMode.WITH_NEW_SYNC_INVITE);
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The event may arrive off the main thread, so the refresh is posted to the UI thread, and
     * only while a host activity is known.
     */
    public final void onEvent(UnreadChangedEvent unreadChangedEvent) {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(this::refreshTabCounts);
        }
    }

    /**
     * Unread counts for single, group and channel chats are read and handed to the presenter.
     * Nothing happens when no tab strip exists.
     */
    private void refreshTabCounts() {
        if (tabLayout != null) {
            int singleUnreadCount = UnreadCounter.getSingleUnreadCount();
            int groupUnreadCount = UnreadCounter.getGroupUnreadCount();
            int channelUnreadCount = UnreadCounter.getChannelUnreadCount();
            tabStyler.updateCounts(singleUnreadCount, groupUnreadCount, channelUnreadCount);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshTabCounts();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Counts are refreshed once the activity exists and again on every resume, so the badges
        // are correct even if an event was missed.
        refreshTabCounts();
    }

    @Override
    public final void onBackPressed(Activity activity) {
        // From any page after the first, back returns to page 0, or it finishes the activity when
        // the pager holds a single child view. On page 0, back finishes the given activity.
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            if (viewPager != null) {
                if (viewPager.getChildCount() == 1) {
                    getActivity().finish();
                } else
                    viewPager.setCurrentItem(0, false);
            }
        } else {
            activity.finish();
        }

    }

    @Override
    public final void onDialogDismissed() {
    }


    @Override
    public final Dialog getDialogToShow(Bundle bundle) {
        // The bundle is not used; the dialog always comes from DialogFactory for the current
        // activity.
        return DialogFactory.from(getActivity()).create();
    }

    private void onFabClicked(View v) {
        if (viewPager == null) {
            return;
        }

        if (!AppPrefSetting.getInstance().isFullMainPage()) {
            ActivityNavigator.openContacts(getActivity(), ContactsMode.WITH_NEW_SYNC_INVITE);
        } else {
            // The position becomes -1 when there is no page source, and then the click does
            // nothing.
            int position = pageSource == null ? -1 : viewPager.getCurrentItem();
            if (position != -1) {
                ConversationTabType currentTabType = ClassicTabPresenter.getTabType(position, 0);
                switch (currentTabType) {
                    case CONTACT:
                        // On the contact tab, the click opens an action dialog with id 125.
                        // commitAllowingStateLoss lets it be added even after the activity saved
                        // its state, where a normal commit would throw.
                        Bundle bundleInvite = new Bundle();
                        bundleInvite.putInt("dialog_id", 125);
                        ActionDialogFragment fragmentInvite = ActionDialogFragment.newInstance(bundleInvite, this);
                        FragmentTransaction fragmentTransactionInvite = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransactionInvite.add(fragmentInvite, "tag");
                        fragmentTransactionInvite.commitAllowingStateLoss();
                        break;
                    case MERGE:
                    case SINGLE:
                    case GROUP:
                    case CHANNEL:
                        // Every conversation-type tab opens contacts, just as a click does outside
                        // full mode. Explore and other types do nothing.
                        ActivityNavigator.openContacts(getActivity(), ContactsMode.WITH_NEW_SYNC_INVITE);
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
