package mobi.melteren.ott.view.settings.mainsettings.profileinfo.deactivateaccount;

import android.os.Bundle;

import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.DeactivateAccountJob;
import mobi.melteren.ott.logic.jobs.LogOutEvent;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.settings.items.StatusItem;
import mobi.melteren.ott.view.tools.Dialogs;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Account deactivation page opened by the deactivate button row: once confirmed, the account is
 * deactivated on the server and this device cleared (DeactivateAccountJob), and the main page
 * sends the user to the introduction; cancelling keeps the account.
 */
public class DeactivateAccountActivity extends BaseSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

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
        if (typeId == 1025) { // deactivate item
            Dialogs.showDialog(this, ResourceUtils.getString(R.string.deactivate_account),
                    ResourceUtils.getString(R.string.deactivate_account_description),
                    ResourceUtils.getString(R.string.ok_cap),
                    (dialog, which) -> MyApplication.getInstance().addJob(new DeactivateAccountJob()),
                    ResourceUtils.getString(R.string.cancel), null);
        }
    }

    public void onEvent(LogOutEvent event) {
        runOnUiThread(() -> MainPageManager.INSTANCE.openMainPage(this));
    }

    public static final class DeactivateAccountList extends BaseSettingsFragment {

        @Override
        protected void setItems(List<ListItem> items) {
            items.clear();
            items.add(new StatusItem(ResourceUtils.getString(R.string.deactivate_account_description)));
            items.add(new MenuEntryItem(ResourceUtils.getString(R.string.deactivate_account), 1025, 1));
        }
    }
}
