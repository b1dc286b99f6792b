package mobi.melteren.ott.view.settings.mainsettings.appearance;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.theme.jobs.ImportThemeJob;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.settings.items.SwitchItem;
import mobi.melteren.ott.view.settings.mainsettings.StringSettingListener;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.ChangeTabListener;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.ChangeTabTracker;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.CheckBoxItem;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.HeaderItem;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.RadioItem;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.viewholders.CheckBoxTabHolder;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.viewholders.HeaderTabHolder;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.viewholders.RadioTabHolder;
import mobi.melteren.ott.view.settings.mainsettings.changetheme.adapter.ThemeViewHolder;
import mobi.melteren.ott.view.settings.mainsettings.changetheme.model.ThemeItem;
import mobi.melteren.ott.view.tools.Dialogs;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.theme.ThemeUtils;

/**
 * Appearance rows: a header for the themes, the advanced tabs and the classic tabs, each opening
 * its rows, then the chat text size and the chat background. The typeIds 8014 and 1025, and the
 * theme rows' from THEME_TYPE_ID on, are the cases of AppearanceSettingActivity.
 */
public final class AppearanceSettingsList extends BaseSettingsFragment implements ChangeTabListener, StringSettingListener {

    /** The default theme's row; each imported theme's row has the next typeId. */
    static final int THEME_TYPE_ID = 10001;
    /** The header rows' tabIds. */
    private static final int THEMES = 0, ADVANCED_TABS = 1, CLASSIC_TABS = 2;
    /** Dialogs.showUiModeDialog's modes, by the radio row's tabId. */
    private static final String[] UI_MODES = {"UI_mergedAdvanced", "UI_classifiedAdvanced", "UI_mergedClassic", "UI_classifiedClassic"};
    /** The classic tabs, in ChangeTabTracker.applyClassicMode's order, by the check box row's tabId. */
    private static final int[] CLASSIC_TAB_TITLES = {R.string.chatlist_tab_merge, R.string.chatlist_tab_single, R.string.chatlist_tab_group, R.string.chatlist_tab_channel, R.string.chatlist_tab_contact};

    private final boolean[] expanded = new boolean[3];
    /** The imported themes of the theme rows after the default one. */
    private final List<File> themes = new ArrayList<>();

    @Override
    public final void setItems(List<ListItem> listItems) {
        AppPrefSetting pref = AppPrefSetting.getInstance();
        String textSize = ViewUtils.localizeDigits(String.valueOf(pref.getChatTextSize()), pref.getLanguage());
        listItems.clear();

        listItems.add(new HeaderItem(THEMES, ResourceUtils.getString(R.string.theme), true, expanded[THEMES], THEMES));
        themes.clear();
        // the themes ImportThemeJob and UnzipThemeJob keep in the theme cache (not an archive)
        File[] files = new File(CacheManager.getInstance().cacheDirectory).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(".zip")) themes.add(file);
            }
        }
        if (expanded[THEMES]) {
            File current = new File(pref.getCurrentThemePath());
            listItems.add(new ThemeItem(ResourceUtils.getString(R.string.default_theme), !themes.contains(current), "", THEME_TYPE_ID, 0));
            for (int i = 0; i < themes.size(); i++) {
                String name = themes.get(i).getName();
                String title = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
                listItems.add(new ThemeItem(title, themes.get(i).equals(current), name, THEME_TYPE_ID + 1 + i, i + 1));
            }
        }

        boolean classic = pref.isClassicLayout();
        String tabs = ChangeTabTracker.toFlagString(pref.isMergeTabEnabled(), pref.isSingleTabEnabled(), pref.isGroupTabEnabled(), pref.isChannelTabEnabled(), pref.isContactTabEnabled());
        boolean[] modes = {!classic && !pref.isSeparateChatTabs(), !classic && pref.isSeparateChatTabs(), classic && tabs.equals("10000"), classic && tabs.equals("01110")};
        for (int header = ADVANCED_TABS; header <= CLASSIC_TABS; header++) {
            listItems.add(new HeaderItem(header, ResourceUtils.getString(header == ADVANCED_TABS ? R.string.advanced_tabs : R.string.classic_tabs), true, expanded[header], header));
            for (int mode = 2 * header - 2; expanded[header] && mode < 2 * header; mode++) {
                listItems.add(new RadioItem(mode, ResourceUtils.getString(mode % 2 == 0 ? R.string.tabs_merged : R.string.tabs_separated), modes[mode], mode));
            }
        }
        for (int tab = 0; expanded[CLASSIC_TABS] && tab < CLASSIC_TAB_TITLES.length; tab++) {
            listItems.add(new CheckBoxItem(tab, ResourceUtils.getString(CLASSIC_TAB_TITLES[tab]), tabs.charAt(tab) == '1', tab));
        }

        // at their place in the list, which the text size row reports as its position
        listItems.add(new SwitchItem(ResourceUtils.getString(R.string.chat_text_size), textSize, false, 8014, listItems.size()));
        listItems.add(new MenuEntryItem(ResourceUtils.getString(R.string.chat_background), 1025, listItems.size()));
    }

    @Override
    protected BaseViewHolder<ListItem> createOwnViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new CheckBoxTabHolder(inflater, parent, this);
            case 2:
                return new RadioTabHolder(inflater, parent, this);
            case 3:
                return new HeaderTabHolder(inflater, parent, this);
            default:
                return viewType >= THEME_TYPE_ID && viewType <= THEME_TYPE_ID + themes.size() ? new ThemeViewHolder(this, inflater, parent, this) : null;
        }
    }

    /**
     * The theme of the row with typeId becomes the current one: the default one at once, an
     * imported one through ImportThemeJob, which applies it from the theme cache.
     */
    final void applyTheme(int typeId) {
        if (typeId == THEME_TYPE_ID) {
            ThemeUtils.resetToDefaultTheme();
        } else {
            File theme = themes.get(typeId - THEME_TYPE_ID - 1);
            JobDispatcher.addJob(new ImportThemeJob(theme.getName(), theme.getPath()));
        }
    }

    /**
     * A theme row's option removes that imported theme; the default one is applied if it was the
     * current one.
     */
    @Override
    public void onStringSettingChanged(int typeId, String themeName) {
        File theme = new File(CacheManager.getInstance().getThemeCachePath(themeName));
        boolean current = theme.equals(new File(AppPrefSetting.getInstance().getCurrentThemePath()));
        theme.delete();
        if (current) {
            ThemeUtils.resetToDefaultTheme();
        }
        refresh();
    }

    /**
     * A layout of the tabs is asked for: it is applied once the user confirms it, so the list
     * shows the current one until then.
     */
    @Override
    public void onRadioChecked(RadioItem radioItem) {
        Dialogs.showUiModeDialog(getActivity(), UI_MODES[radioItem.tabId]);
        refresh();
    }

    @Override
    public void onCheckBoxChecked(CheckBoxItem checkBoxItem) {
        setClassicTab(checkBoxItem.tabId, true);
    }

    @Override
    public void onCheckBoxUnchecked(CheckBoxItem checkBoxItem) {
        setClassicTab(checkBoxItem.tabId, false);
    }

    /**
     * The classic layout with the classic tabs as checked now; the main page shows them when it is
     * shown next.
     */
    private void setClassicTab(int tab, boolean shown) {
        AppPrefSetting pref = AppPrefSetting.getInstance();
        boolean[] tabs = {pref.isMergeTabEnabled(), pref.isSingleTabEnabled(), pref.isGroupTabEnabled(), pref.isChannelTabEnabled(), pref.isContactTabEnabled()};
        tabs[tab] = shown;
        ChangeTabTracker.applyClassicMode(tabs[0], tabs[1], tabs[2], tabs[3], tabs[4]);
        MainPageManager.INSTANCE.refreshMainPage(getActivity());
        refresh();
    }

    @Override
    public void onHeaderClicked(HeaderItem headerItem) {
        expanded[headerItem.tabId] = !expanded[headerItem.tabId];
        refresh();
    }
}
