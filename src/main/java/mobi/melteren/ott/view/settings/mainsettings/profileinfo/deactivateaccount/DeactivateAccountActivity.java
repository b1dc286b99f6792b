package mobi.melteren.ott.view.settings.mainsettings.profileinfo.deactivateaccount;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.StatusItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Account deactivation page opened by the deactivate button row. The web services hold no
 * deactivation call, so the page tells how an account is deactivated.
 */
public class DeactivateAccountActivity extends BaseSettingsActivity {

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.deactivate_account);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new DeactivateAccountList();
    }

    @Override
    public final void setTitleRes(int typeId) {
    }

    public static final class DeactivateAccountList extends BaseSettingsFragment {

        @Override
        protected void setItems(List<ListItem> items) {
            items.clear();
            items.add(new StatusItem(ResourceUtils.getString(R.string.deactivate_account_description)));
        }
    }
}
