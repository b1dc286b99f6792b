/*
 * Describes one bot as the server sends it: ID, link, name, description, start text and two avatar
 * URLs. All fields are set once in the constructor and exposed only through getters, so no public
 * method changes an instance. GetBotDataResponse carries it under the key "BotData".
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BotDataModel {

    /**
     * The JSON key "ID" fills botId, so the Java name and the wire name differ here.
     */
    @Expose
    @SerializedName("ID")
    private String botId;

    @Expose
    @SerializedName("Link")
    private String link;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("StartText")
    private String startText;

    @Expose
    @SerializedName("AvatarURL")
    private String avatarUrl;

    /**
     * A second image address kept apart from avatarUrl under its own key and getter.
     */
    @Expose
    @SerializedName("AvatarThumbnailURL")
    private String avatarThumbnailUrl;

    /**
     * All seven parameters are Strings, so swapping two arguments still compiles but fills the
     * wrong fields; keep the order matching the assignments below.
     */
    public BotDataModel(String id, String link, String name, String description, String startText, String avatarUrl, String avatarThumbnailUrl) {
        this.botId = id;
        this.link = link;
        this.name = name;
        this.description = description;
        this.startText = startText;
        this.avatarUrl = avatarUrl;
        this.avatarThumbnailUrl = avatarThumbnailUrl;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Getters
    ///////////////////////////////////////////////////////////////////////////


    public String getBotId() {
        return botId;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getStartText() {
        return startText;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }
}
