/*
 * Callback contract through which the change-tab list rows report user input: a radio selection, a
 * check box turning on or off, and a click on a header row.
 */
package mobi.melteren.ott.view.settings.mainsettings.changeTab;

import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.CheckBoxItem;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.HeaderItem;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.RadioItem;

public interface ChangeTabListener {

    void onRadioChecked(RadioItem radioItem);

    void onCheckBoxChecked(CheckBoxItem checkBoxItem);

    void onCheckBoxUnchecked(CheckBoxItem checkBoxItem);

    void onHeaderClicked(HeaderItem headerItem);

}
