/*
 * Request body for the member profiles of one group; it adds no fields and gives the username and
 * group JID to GroupRequest.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getprofilemembersinfo;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.GroupRequest;

public class GetProfileMembersInfoInPrivateChatRequest extends GroupRequest {

    public GetProfileMembersInfoInPrivateChatRequest(String username, String groupJID) {
        super(username, groupJID);
    }
}
