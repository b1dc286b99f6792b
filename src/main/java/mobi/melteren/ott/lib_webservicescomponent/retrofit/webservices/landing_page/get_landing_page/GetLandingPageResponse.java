package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_landing_page;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.base.LandingPageItem;

/**
 * A landing page: its rows, each of a type named as in LandingItemType, with its items.
 */
public class GetLandingPageResponse extends BaseResponse {
    @SerializedName("Rows")
    private List<Row> rows;

    public GetLandingPageResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public List<Row> getRows() {
        return rows;
    }

    /** One row of the page. */
    public static class Row {
        @SerializedName("ID")
        private long id;

        @SerializedName("Title")
        private String title;

        @SerializedName("Type")
        private String type;

        @SerializedName("Items")
        private List<LandingPageItem> items;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<LandingPageItem> getItems() {
            return items;
        }
    }
}
