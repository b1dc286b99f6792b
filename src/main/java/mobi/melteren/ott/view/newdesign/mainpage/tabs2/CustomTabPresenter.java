package mobi.melteren.ott.view.newdesign.mainpage.tabs2;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.newdesign.mainpage.tabmodel.MainTab;

/**
 * The top-level tabs: chat alone in the classic layout, else chat, explore and settings.
 */
public final class CustomTabPresenter {

    private CustomTabPresenter() {
    }

    public static MainTab getTabType(int position) {
        if (AppPrefSetting.getInstance().isClassicLayout()) {
            return MainTab.CHAT;
        }
        return MainTab.values()[position];
    }
}
