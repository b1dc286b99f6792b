/*
 * Groups a channel group, its guide entries and a provider type into one Serializable value.
 */
package ir.belrilia.mobile.model.dto;

import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.EpgEntry;

import java.io.Serializable;
import java.util.ArrayList;

public final class ContentBundle implements Serializable {
    public ChannelGroup source;
    public AppConstants.ProviderType type;
    public ArrayList<EpgEntry> items;

    /**
     * A new bundle has type TYPE_BEENIUS, an empty group and an empty list, so none of its fields
     * starts null.
     */
    public ContentBundle() {
        type = AppConstants.ProviderType.TYPE_BEENIUS;
        source = new ChannelGroup();
        items = new ArrayList<>();
    }
}
