package mobi.melteren.ott.view.newdesign.mainpage.tabs2;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.newdesign.mainpage.tabmodel.ConversationTabType;

/**
 * The tabs FullPagerAdapter builds: the conversation tabs, and in the classic layout contacts when
 * enabled and explore.
 */
public final class ClassicTabPresenter extends TabPresenter {

    public ClassicTabPresenter(TabLayout tabLayout, int count, int selected) {
        super(tabLayout, tabs(), selected);
    }

    /**
     * The tab at position counted from the first page at offset.
     */
    public static ConversationTabType getTabType(int position, int offset) {
        return tabs().get(position + offset);
    }

    private static List<ConversationTabType> tabs() {
        List<ConversationTabType> tabs = ConversationTabPresenter.tabs();
        if (AppPrefSetting.getInstance().isClassicLayout()) {
            if (AppPrefSetting.getInstance().isContactTabEnabled()) tabs.add(ConversationTabType.CONTACT);
            tabs.add(ConversationTabType.EXPLORE);
        }
        return tabs;
    }
}
