/*
 * Models the reply to a vote request, which carries only the status code and description kept by
 * BaseResponse; no vote data comes back.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.set_vote;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class SetVoteResponse extends BaseResponse {

    public SetVoteResponse(int statusCode, String statusDescription) {
        super(statusCode, statusDescription);
    }
}
