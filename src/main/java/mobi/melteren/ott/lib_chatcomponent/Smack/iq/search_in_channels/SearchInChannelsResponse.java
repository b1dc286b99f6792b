/*
 * Wraps the channel items decoded in searchInChannels; the array is null when the reply had no
 * body or its JSON failed to parse.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels;

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.BaseIqResponse;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels.base.ChannelSearchItem;

public class SearchInChannelsResponse extends BaseIqResponse {
    private ChannelSearchItem[] channelSearchItems;

    public SearchInChannelsResponse(ChannelSearchItem[] channelSearchItems) {
        this.channelSearchItems = channelSearchItems;
    }

    /**
     * Returns the held array itself.
     */
    public ChannelSearchItem[] getChannelSearchItems() {
        return channelSearchItems;
    }
}
