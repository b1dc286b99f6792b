package mobi.melteren.ott.view.newdesign.mainpage.tabs2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.newdesign.mainpage.tabmodel.ConversationTabType;

/**
 * The conversation list tabs ConversationPagerAdapter builds: in the classic layout each enabled
 * one, else one merged list or single, group and channel.
 */
public final class ConversationTabPresenter extends TabPresenter {

    public ConversationTabPresenter(TabLayout tabLayout, int count, int selected) {
        super(tabLayout, tabs(), selected);
    }

    public static ConversationTabType getTabType(int position) {
        return tabs().get(position);
    }

    static List<ConversationTabType> tabs() {
        AppPrefSetting pref = AppPrefSetting.getInstance();
        List<ConversationTabType> tabs = new ArrayList<>();
        if (pref.isClassicLayout()) {
            if (pref.isMergeTabEnabled()) tabs.add(ConversationTabType.MERGE);
            if (pref.isSingleTabEnabled()) tabs.add(ConversationTabType.SINGLE);
            if (pref.isGroupTabEnabled()) tabs.add(ConversationTabType.GROUP);
            if (pref.isChannelTabEnabled()) tabs.add(ConversationTabType.CHANNEL);
        } else if (pref.isSeparateChatTabs()) {
            tabs.add(ConversationTabType.SINGLE);
            tabs.add(ConversationTabType.GROUP);
            tabs.add(ConversationTabType.CHANNEL);
        } else {
            tabs.add(ConversationTabType.MERGE);
        }
        return tabs;
    }
}
