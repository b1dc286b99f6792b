package mobi.melteren.ott.view.settings.mainsettings.support;

import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.channel.ClientFailure;
import mobi.melteren.ott.logic.jobs.channel.TextHolder;
import mobi.melteren.ott.logic.stream.AppLink;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.SettingsUtils;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.settings.items.StatusItem;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.DialogUtils;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

/**
 * The support page: shows the installed version of the app, which a support request asks for, and
 * opens the support channel: its app link (messenger.example/support) is looked up and joined as
 * the pay history's support action does, and its chat opens.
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
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public final void setTitleRes(int typeId) {
        if (typeId == 1024) { // support item
            AppLink appLink = new AppLink("messenger.example/support");
            MyApplication.getInstance().addJob(appLink);
            WaitDialog.getInstance().showWithJob(this, appLink);
        }
    }

    /** The support channel was joined (LookupLinkJob): its chat opens, once. */
    public void onEvent(TextHolder event) {
        EventBus.getDefault().removeStickyEvent(event);
        runOnUiThread(() -> {
            WaitDialog.getInstance().dismissDialog();
            ActivityNavigator.openChannelById(this, event.getText(), false, null, null);
        });
    }

    /** The support channel could not be looked up or joined: the failure is shown. */
    public void onEvent(ClientFailure event) {
        EventBus.getDefault().removeStickyEvent(event);
        runOnUiThread(() -> {
            WaitDialog.getInstance().dismissDialog();
            DialogUtils.showError(this, event.getErrorCode());
        });
    }

    public static final class SupportList extends BaseSettingsFragment {

        @Override
        protected void setItems(List<ListItem> items) {
            items.clear();
            items.add(new MenuEntryItem(ResourceUtils.getString(R.string.support), 1024, 0));
            items.add(new StatusItem(String.format(ResourceUtils.getString(R.string.version), SettingsUtils.getAppVersion(getActivity()))));
        }
    }
}
