/*
 * Holds the main screen's top-level pages: the conversation tabs fragment always, plus explore and
 * settings fragments only when the classic layout is off. Positions are turned into fragments
 * through CustomTabPresenter.getTabType. getCount reports one page in the classic layout and three
 * otherwise. The classic-layout setting is read at construction and again in getCount and
 * isChatTabSelected, so if it changes while the adapter lives, the count can include pages whose
 * fragments were never created and getItem returns null. The chat helpers forward to the
 * conversation tabs fragment and its inner pager.
 */
package mobi.melteren.ott.view.newdesign.mainpage.adapter;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.main.dialogs.ChatListFragment;
import mobi.melteren.ott.view.main.explorechannelslist.ExploreChannelsFragment;
import mobi.melteren.ott.view.newdesign.mainpage.tabs.ConversationTabsFragment;
import mobi.melteren.ott.view.newdesign.mainpage.tabs2.CustomTabPresenter;
import mobi.melteren.ott.view.newdesign.mainpage.tabmodel.MainTab;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.mainsettings.MainSettingsFragment;

public final class MainTabsPagerAdapter extends MainPagerAdapter {
    private ConversationTabsFragment chatTabs;
    public ExploreChannelsFragment exploreFragment;
    private BaseSettingsFragment settingsFragment;

    public MainTabsPagerAdapter() {
        chatTabs = new ConversationTabsFragment();
        if (!AppPrefSetting.getInstance().isClassicLayout()) {
            exploreFragment = new ExploreChannelsFragment();
            settingsFragment = new MainSettingsFragment();
        }
    }

    /**
     * Precondition: only valid outside the classic layout, because exploreFragment is created only
     * there and is dereferenced without a check.
     */
    public final boolean isExploreLoaded() {
        return exploreFragment.isLoaded();
    }

    public final boolean isExploreSelected(ViewPager viewPager) {
        // False when there is no explore fragment (classic layout) or no pager; otherwise the
        // pager's current position is mapped to its tab type.
        if (exploreFragment != null && viewPager != null) {
            MainTab currentTab = CustomTabPresenter.getTabType(viewPager.getCurrentItem());
            return currentTab.equals(MainTab.EXPLORE);
        }
        return false;
    }

    @Override
    public final BaseFragment getItem(int position) {
        BaseFragment fragment = null;

        // Yields null for tab types not listed, and for EXPLORE or SETTING in the classic layout,
        // where those fragments were not created.
        switch (CustomTabPresenter.getTabType(position)) {
            case CHAT:
                fragment = chatTabs;
                break;
            case EXPLORE:
                fragment = exploreFragment;
                break;
            case SETTING:
                fragment = settingsFragment;
                break;
            default:
        }

        return fragment;
    }

    @Override
    public final void refreshItem(int position) {
        // The position must map to a created fragment, since a null from getItem is dereferenced
        // here.
        getItem(position).refresh();
    }

    @Override
    public final int getCount() {
        if (AppPrefSetting.getInstance().isClassicLayout()) {
            return 1;
        }
        return 3;
    }

    public final void attachActivity(Activity activity) {
        chatTabs.attachActivity(activity);
    }

    /**
     * The result is the chat tabs fragment's report of whether its explore tab is selected.
     */
    public final boolean isChatEmpty() {
        return chatTabs.isExploreTabSelected();
    }

    public final void refreshChat() {
        ChatListFragment chatListFragment = chatTabs.getChatListPage();
        // No-op while the chat list page is not available.
        if (chatListFragment != null) {
            chatListFragment.refreshList();
        }
    }

    public final int getChatChildCount() {
        // -1 means the inner pager does not exist yet, which keeps that case apart from a pager
        // with zero children.
        return chatTabs.viewPager != null ? chatTabs.viewPager.getChildCount() : -1;
    }

    public final int getChatCurrentItem() {
        return chatTabs.viewPager != null ? chatTabs.viewPager.getCurrentItem() : -1;
    }

    public final void resetChatPage() {
        if (chatTabs.viewPager != null) {
            // Jumps to the first inner page without a scroll animation.
            chatTabs.viewPager.setCurrentItem(0, false);
        }
    }

    public final boolean isChatTabSelected() {
        ConversationTabsFragment tabs = chatTabs;
        // In the classic layout the explore page sits inside the chat tabs' own pager
        if (AppPrefSetting.getInstance().isClassicLayout()) {
            // Assumes the chat tabs use a FullPagerAdapter in the classic layout. That adapter
            // always creates an explore fragment there, so the result is false only until that
            // fragment has loaded.
            FullPagerAdapter adapter = (FullPagerAdapter) tabs.pagerAdapter;
            if (adapter.exploreFragment != null && !adapter.exploreFragment.isLoaded()) {
                return false;
            }
        }
        return true;
    }

}
