/*
 * Pairs a group join-link lookup response with a validity flag; both fields stay public and
 * mutable, and the getters return them as currently set.
 */
package mobi.melteren.ott.logic.h.models;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpGroupJoinLinkResponse;

public final class JoinLinkResult {
    public LookUpGroupJoinLinkResponse linkResponse;
    public boolean valid;

    public JoinLinkResult(LookUpGroupJoinLinkResponse linkResponse, boolean valid) {
        this.linkResponse = linkResponse;
        this.valid = valid;
    }

    public LookUpGroupJoinLinkResponse getLinkResponse() {
        return linkResponse;
    }

    public boolean getValid() {
        return valid;
    }
}
