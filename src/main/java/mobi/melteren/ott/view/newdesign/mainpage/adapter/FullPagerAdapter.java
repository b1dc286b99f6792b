/*
 * Builds every page for a single full pager: the chat lists, contacts and explore. In the classic
 * layout the chat lists and contacts follow their individual flags and explore is always added.
 * Otherwise only the separate-or-merged chat lists are built. getItem maps positions through
 * ClassicTabPresenter.getTabType and getCount counts the fragments that exist, so both depend on
 * the same construction-time flags.
 */
package mobi.melteren.ott.view.newdesign.mainpage.adapter;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.main.dialogs.ChatListFragment;
import mobi.melteren.ott.view.main.contacts.ContactsFragment;
import mobi.melteren.ott.view.main.explorechannelslist.ExploreChannelsFragment;
import mobi.melteren.ott.view.newdesign.mainpage.tabs2.ClassicTabPresenter;

public final class FullPagerAdapter extends MainPagerAdapter {
    private ChatListFragment mergeFragment, singleFragment, groupFragment, channelFragment;
    private ContactsFragment contactFragment;
    /**
     * Public so MainTabsPagerAdapter.isChatTabSelected can check whether explore has loaded.
     */
    public ExploreChannelsFragment exploreFragment;

    public FullPagerAdapter() {

        if (AppPrefSetting.getInstance().isClassicLayout()) {
            if (AppPrefSetting.getInstance().isMergeTabEnabled()) {
                mergeFragment = ChatListFragment.newMergeInstance();
            }
            if (AppPrefSetting.getInstance().isSingleTabEnabled()) {
                singleFragment = ChatListFragment.newInstance(44, ChatType.SINGLE);
            }
            if (AppPrefSetting.getInstance().isGroupTabEnabled()) {
                groupFragment = ChatListFragment.newInstance(46, ChatType.GROUP);
            }
            if (AppPrefSetting.getInstance().isChannelTabEnabled()) {
                channelFragment = ChatListFragment.newInstance(48, ChatType.CHANNEL);
            }
            if (AppPrefSetting.getInstance().isContactTabEnabled()) {
                contactFragment = ContactsFragment.newInstance(true, false);
            }
            // Created without a flag, so a classic-layout pager always has at least one page.
            exploreFragment = new ExploreChannelsFragment();
        } else {
            // Contacts and explore are never built here, so the count outside the classic layout
            // is 3 or 1.
            if (AppPrefSetting.getInstance().isSeparateChatTabs()) {
                singleFragment = ChatListFragment.newInstance(44, ChatType.SINGLE);
                groupFragment = ChatListFragment.newInstance(46, ChatType.GROUP);
                channelFragment = ChatListFragment.newInstance(48, ChatType.CHANNEL);
            } else {
                mergeFragment = ChatListFragment.newMergeInstance();
            }
        }

    }

    @Override
    public final BaseFragment getItem(int position) {
        BaseFragment fragment = null;

        // Positions whose tab type is unlisted, or whose fragment is absent, return null.
        switch (ClassicTabPresenter.getTabType(position, 0)) {
            case MERGE:
                fragment = mergeFragment;
                break;
            case SINGLE:
                fragment = singleFragment;
                break;
            case GROUP:
                fragment = groupFragment;
                break;
            case CHANNEL:
                fragment = channelFragment;
                break;
            case CONTACT:
                fragment = contactFragment;
                break;
            case EXPLORE:
                fragment = exploreFragment;
                break;
            default:
        }
        return fragment;
    }

    @Override
    public final void refreshItem(int position) {
        // Requires a position backed by a created fragment, as getItem's result is dereferenced
        // directly.
        getItem(position).refresh();
    }

    @Override
    public final int getCount() {
        // For example, a classic layout with single and channel enabled and contacts off gives 2
        // plus the explore page, 3 in all.
        int count = 0;
        if (mergeFragment != null) {
            count++;
        }
        if (singleFragment != null) {
            count++;
        }
        if (groupFragment != null) {
            count++;
        }
        if (channelFragment != null) {
            count++;
        }
        if (contactFragment != null) {
            count++;
        }
        if (exploreFragment != null) {
            count++;
        }
        return count;
    }

}
