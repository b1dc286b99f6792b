/*
 * Builds the chat-list fragments behind the conversation tabs from layout settings and serves them
 * by position. In the classic layout each of the merged, single, group and channel lists exists
 * only if its own flag is on. Otherwise there are either three separate lists or one merged list.
 * getCount counts the lists that exist and getItem maps a position through
 * ConversationTabPresenter.getTabType, so the two must agree on which tabs are present.
 */
package mobi.melteren.ott.view.newdesign.mainpage.adapter;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.main.BaseFragment;
import mobi.melteren.ott.view.main.dialogs.ChatListFragment;
import mobi.melteren.ott.view.newdesign.mainpage.tabs2.ConversationTabPresenter;

public final class ConversationPagerAdapter extends MainPagerAdapter {
    /**
     * A null field means that tab is disabled, and getCount skips it.
     */
    private ChatListFragment mergeFragment, singleFragment, groupFragment, channelFragment;

    public ConversationPagerAdapter() {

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
        } else {
            // Outside the classic layout exactly one branch runs, so the count is either 3 or 1.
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
        // Yields null for unlisted tab types or for a tab whose fragment was not created.
        switch (ConversationTabPresenter.getTabType(position)) {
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
            default:
        }
        return fragment;
    }

    @Override
    public final void refreshItem(int position) {
        // The position must resolve to an existing fragment, or the refresh call fails on null.
        getItem(position).refresh();
    }

    @Override
    public final int getCount() {
        // Counts the non-null lists; for example, a classic layout with only merge and group
        // enabled gives 2.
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
        return count;
    }

}
