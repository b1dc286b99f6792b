package mobi.melteren.ott.view.newdesign.mainpage.tabs2;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.newdesign.mainpage.tabmodel.ConversationTabType;

/**
 * Labels the conversation tabs with their titles and unread counts and colours the selected one.
 */
public abstract class TabPresenter {
    private final TabLayout tabLayout;
    private final List<ConversationTabType> tabs;
    private int singleCount, groupCount, channelCount;

    TabPresenter(TabLayout tabLayout, List<ConversationTabType> tabs, int selected) {
        this.tabLayout = tabLayout;
        this.tabs = tabs;
        showTabs();
    }

    public final void selectTab(int position) {
        showTabs();
    }

    public final void updateCounts(int singleCount, int groupCount, int channelCount) {
        this.singleCount = singleCount;
        this.groupCount = groupCount;
        this.channelCount = channelCount;
        showTabs();
    }

    private void showTabs() {
        UIThemeManager theme = UIThemeManager.getmInstance();
        tabLayout.setTabTextColors(theme.getIcon_not_selected_color(), theme.getTab_selected_color());
        for (int i = 0; i < tabLayout.getTabCount() && i < tabs.size(); i++) {
            String title = tabLayout.getContext().getString(titleOf(tabs.get(i)));
            int count = countOf(tabs.get(i));
            tabLayout.getTabAt(i).setText(count > 0 ? title + " (" + count + ")" : title);
        }
    }

    private int countOf(ConversationTabType type) {
        switch (type) {
            case MERGE:
                return singleCount + groupCount + channelCount;
            case SINGLE:
                return singleCount;
            case GROUP:
                return groupCount;
            case CHANNEL:
                return channelCount;
            default:
                return 0;
        }
    }

    private static int titleOf(ConversationTabType type) {
        switch (type) {
            case SINGLE:
                return mobi.melteren.ott.R.string.chatlist_tab_single;
            case GROUP:
                return mobi.melteren.ott.R.string.chatlist_tab_group;
            case CHANNEL:
                return mobi.melteren.ott.R.string.chatlist_tab_channel;
            case CONTACT:
                return mobi.melteren.ott.R.string.chatlist_tab_contact;
            case EXPLORE:
                return mobi.melteren.ott.R.string.chatlist_tab_explore;
            default:
                return mobi.melteren.ott.R.string.chatlist_tab_merge;
        }
    }
}
