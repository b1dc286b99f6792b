/*
 * Gson request body for creating a room. The constructor passes only the request id to
 * RegisteredRequest and stores seven room fields, each written under its @SerializedName key. The
 * nickname field, for example, is sent as "Nickname". The getters and setters let callers change
 * any room field after construction and before sending.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.room.createroom;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class CreateRoomRequest extends RegisteredRequest {


    @SerializedName("JID")
    private String JID;

    @SerializedName("Nickname")
    private String nickName;

    @SerializedName("Description")
    private String description;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("AvatarURL")
    private String avatarURL;

    @SerializedName("ThumbnailURL")
    private String thumbnailURL;

    @SerializedName("Mode")
    private String mode;

    /**
     * All arguments are stored unchanged. Mode is a free-form string that is never compared
     * against a set of allowed values, and null or empty values are kept as they are.
     */
    public CreateRoomRequest(String requestId, String JID, String nickName, String description, String subject, String avatarURL, String thumbnailURL, String mode) {
        super(requestId);
        this.JID = JID;
        this.nickName = nickName;
        this.description = description;
        this.subject = subject;
        this.avatarURL = avatarURL;
        this.thumbnailURL = thumbnailURL;
        this.mode = mode;
    }

    /**
     * Lists the seven room fields first, then the inherited requestId, userName, hashMethod and
     * authValue. Only requestId is supplied by this constructor, so the other three show whatever
     * values RegisteredRequest or later code gave them.
     */
    @Override
    public String toString() {
        return "CreateRoomRequest{" +
                "JID='" + JID + '\'' +
                ", nickName='" + nickName + '\'' +
                ", description='" + description + '\'' +
                ", subject='" + subject + '\'' +
                ", avatarURL='" + avatarURL + '\'' +
                ", thumbnailURL='" + thumbnailURL + '\'' +
                ", mode='" + mode + '\'' +
                ", requestId='" + requestId + '\'' +
                ", userName='" + userName + '\'' +
                ", hashMethod='" + hashMethod + '\'' +
                ", authValue='" + authValue + '\'' +
                '}';
    }

    public String getJID() {
        return JID;
    }

    public void setJID(String JID) {
        this.JID = JID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
