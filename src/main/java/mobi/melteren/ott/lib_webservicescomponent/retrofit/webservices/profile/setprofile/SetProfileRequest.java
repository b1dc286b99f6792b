package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setprofile;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * The user's own profile.
 */
public class SetProfileRequest extends RegisteredRequest {
    @SerializedName("ID")
    private String id;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("NickName")
    private String nickName;

    @SerializedName("Email")
    private String email;

    @SerializedName("IsVerified")
    private boolean isVerified;

    public SetProfileRequest(String userName, String id, String firstName, String lastName, String nickName, String email, boolean isVerified) {
        super(userName);
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickName = nickName;
        this.email = email;
        this.isVerified = isVerified;
    }
}
