package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * A registered request about one private group, named by its group id (JID name).
 */
public class GroupRequest extends RegisteredRequest {
    @SerializedName("GroupID")
    protected String groupId;

    public GroupRequest(String userName, String groupId) {
        super(userName);
        this.groupId = groupId;
    }
}
