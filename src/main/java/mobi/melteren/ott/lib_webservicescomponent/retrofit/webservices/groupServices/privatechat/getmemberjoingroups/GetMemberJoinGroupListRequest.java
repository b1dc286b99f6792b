/*
 * Request for the groups a member has joined; it carries only a username, given to
 * RegisteredRequest, and no group JID.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class GetMemberJoinGroupListRequest extends RegisteredRequest {

    public GetMemberJoinGroupListRequest(String username) {
        super(username);
    }
}
