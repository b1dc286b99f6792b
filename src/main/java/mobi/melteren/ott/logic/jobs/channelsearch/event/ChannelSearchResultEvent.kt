/*
 * Event pairing a channel search query with the items found for it.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event

import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels.base.ChannelSearchItem

public class ChannelSearchResultEvent(val query: String, val channels: Array<ChannelSearchItem>)
