/*
 * Builds the two rows of the cache settings list: a clear-cache switch that shows the cache size,
 * and a local-database row that shows the database size. Creating the view queues a CacheSizeJob
 * and an AvailableSpaceJob. The hosting activity writes the measured sizes into the two
 * package-private fields and calls refresh, and setItems displays whatever those fields hold.
 */
package mobi.melteren.ott.view.settings.mainsettings.messages.cachesetting;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.cleanup.jobs.AvailableSpaceJob;
import mobi.melteren.ott.logic.cleanup.jobs.CacheSizeJob;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.ContactItem;
import mobi.melteren.ott.view.settings.items.SwitchItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class CacheSettingsFragment extends BaseSettingsFragment {

    /**
     * Empty means the size has not been measured yet, and setItems then shows the calculating text
     * instead.
     */
    String databaseSize = "";
    String cacheSize = "";

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        CacheSizeJob cacheSizeJob = new CacheSizeJob();
        MyApplication.getInstance().addJob(cacheSizeJob);

        AvailableSpaceJob availableSpaceJob = new AvailableSpaceJob();
        MyApplication.getInstance().addJob(availableSpaceJob);
    }

    /**
     * Holds the same list object last passed to setItems, not a copy.
     */
    List<ListItem> items2;

    @Override
    public final void setItems(List<ListItem> items) {
        if (databaseSize.isEmpty())
            databaseSize = ResourceUtils.getString(R.string.calculating);

        if (cacheSize.isEmpty())
            cacheSize = ResourceUtils.getString(R.string.calculating);

        items.clear();
        // 8001 is the same number the activity maps to the clear-cache dialog.
        items.add(new SwitchItem(ResourceUtils.getString(R.string.clear_cache), cacheSize, false, 8001, 0));
        items.add(new ContactItem(
                ResourceUtils.getString(R.string.local_database),
                ResourceUtils.getString(R.string.sub_title_local_database_cache_setting),
                databaseSize));


        this.items2 = items;
    }


}
