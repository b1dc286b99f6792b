/*
 * Declares abstract storage operations for landing-page ItemRecord rows grouped by channel id,
 * including a LiveData stream of LandingPageRowItemWithDialog rows for one channel.
 */
package mobi.melteren.ott.provider.landingpage;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class ItemDao {


    public abstract void insertItems(List<ItemRecord> items);

    public abstract List<ItemRecord> getItemsByChannel(long channelId);

    public abstract void deleteItems(long channelId);

    public abstract LiveData<List<LandingPageRowItemWithDialog>> observeItems(long channelId);

    public abstract List<ItemRecord> queryItems(long channelId, Integer limit);



    public abstract void deleteAll();
}
