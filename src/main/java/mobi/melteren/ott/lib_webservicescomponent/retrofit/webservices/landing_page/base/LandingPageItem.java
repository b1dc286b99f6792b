package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.base;

import com.google.gson.annotations.SerializedName;


/**
 * One item shown on a landing page.
 */
public class LandingPageItem {
    @SerializedName("ID")
    private String id;

    @SerializedName("Title")
    private String title;

    @SerializedName("ImageURL")
    private String imageUrl;

    @SerializedName("ActionType")
    private LandingPageActionType actionType;

    @SerializedName("ActionData")
    private String actionData;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LandingPageActionType getActionType() {
        return actionType;
    }

    public String getActionData() {
        return actionData;
    }
}
