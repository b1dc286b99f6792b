/*
 * Request body for making a new group join link; it adds no fields and passes the username and
 * group JID up to GroupRequest.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.createlink;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.GroupRequest;

public class CreatePrivateGroupNewLinkRequest extends GroupRequest {
    public CreatePrivateGroupNewLinkRequest(String username, String groupJID) {
        super(username, groupJID);
    }
}
