package mobi.melteren.ott.view.newdesign.mainpage.tabmodel;

/**
 * The top-level pages of the main page, in the order MainTabsPagerAdapter builds them.
 */
public enum MainTab {
    CHAT, EXPLORE, SETTING
}
