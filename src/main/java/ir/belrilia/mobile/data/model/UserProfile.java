package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Profile settings; this class is not final, and every field maps to the JSON key with the same
 * name.
 */
public class UserProfile implements Serializable {

    /**
     * User avatar id.
     */
    @SerializedName(value = "idAvatar")
    public String idAvatar;
    /**
     * Address.
     */
    @SerializedName(value = "address")
    public String address;

    /**
     * Age rating of the profile.
     */
    @SerializedName(value = "ageRating")
    public String ageRating;

    /**
     * The auth pin of the profile.
     */
    @SerializedName(value = "authPin")
    public String authPin;
    /**
     * Flag that sets whether auto audio selection is enabled.
     */
    @SerializedName(value = "autoAudio")
    public boolean autoAudio;

    /**
     * Auto reminder time.
     */
    @SerializedName(value = "autoReminderTime")
    public String autoReminderTime;
    /**
     * Flag that sets whether auto subtitle selection is enabled.
     */
    @SerializedName(value = "autoSub")
    public boolean autoSub;
    /**
     * Profile avatar URL.
     */
    @SerializedName(value = "avatarResourceLink")
    public String avatarResourceLink;
    /**
     * Profile birth date.
     */
    @SerializedName(value = "birthDate")
    public String birthDate;
    /**
     * If is permitted to chatting or not.
     */
    @SerializedName(value = "chatable")
    public boolean chatable;

    /**
     * User channel id.
     */
    @SerializedName(value = "idChannel")
    public String idChannel;
    /**
     * User channel category id.
     */
    @SerializedName(value = "idChannelCategory")
    public String idChannelCategory;
    /**
     * Profile identifier
     */
    @SerializedName(value = "idProfile")
    public String idProfile;

    /**
     * The skin id of the profile
     */
    @SerializedName(value = "idSkin")
    public String idSkin;
    /**
     * Profile's preferred language.
     */
    @SerializedName(value = "language")
    public String language;

    /**
     * user profile message
     */
    @SerializedName(value = "pMessage")
    public String pMessage;
    /**
     * Profile's phone number.
     */
    @SerializedName(value = "phoneNum")
    public String phoneNum;
    /**
     * TV recommendations allowed for this user profile.
     */
    @SerializedName(value = "tvRecommend")
    public boolean tvRecommend;
    /**
     * VOD recommendations allowed for this user profile.
     */
    @SerializedName(value = "vodRecommend")
    public boolean vodRecommend;
    /**
     * Profile email
     */
    @SerializedName(value = "email")
    public String email;
    /**
     * Profile's gender
     */
    @SerializedName(value = "gender")
    public String gender;
    /**
     * Profile name
     */
    @SerializedName(value = "name")
    public String name;

    /**
     * user profile nick name
     */
    @SerializedName(value = "nickname")
    public String nickname;

    /**
     * Tags of the profile
     */
    public List<String> tags = new ArrayList<>();
}
