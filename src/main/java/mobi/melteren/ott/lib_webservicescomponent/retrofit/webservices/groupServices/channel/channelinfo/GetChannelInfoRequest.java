/*
 * Adds nothing to ChannelRequest; it only passes the token and channel id on, which gives the
 * channel info call its own request type.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelinfo;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelRequest;

public class GetChannelInfoRequest extends ChannelRequest {
    public GetChannelInfoRequest(String token, String channelUID) {
        super(token, channelUID);
    }

}
