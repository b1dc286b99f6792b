package mobi.melteren.ott.view.settings.mainsettings.support;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.SettingsUtils;
import mobi.melteren.ott.view.settings.items.StatusItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * The support page: shows the installed version of the app, which a support request asks for.
 */
public class SupportSettingActivity extends BaseSettingsActivity {

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.support);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new SupportList();
    }

    @Override
    public final void setTitleRes(int typeId) {
    }

    public static final class SupportList extends BaseSettingsFragment {

        @Override
        protected void setItems(List<ListItem> items) {
            items.clear();
            items.add(new StatusItem(String.format(ResourceUtils.getString(R.string.version), SettingsUtils.getAppVersion(getActivity()))));
        }
    }
}
