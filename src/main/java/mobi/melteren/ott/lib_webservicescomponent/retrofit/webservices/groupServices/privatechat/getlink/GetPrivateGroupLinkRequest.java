/*
 * Request body for reading a group's current join link; it adds no fields and passes the username
 * and group JID to GroupRequest.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getlink;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.GroupRequest;

public class GetPrivateGroupLinkRequest extends GroupRequest {

    public GetPrivateGroupLinkRequest(String username, String groupJID) {
        super(username, groupJID);
    }
}
