package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_landing_page;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.base.LandingPageItem;

/**
 * A landing page: its title and items.
 */
public class GetLandingPageResponse extends BaseResponse {
    @SerializedName("Title")
    private String title;

    @SerializedName("Items")
    private List<LandingPageItem> items;

    public GetLandingPageResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getTitle() {
        return title;
    }

    public List<LandingPageItem> getItems() {
        return items;
    }
}
