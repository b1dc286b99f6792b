/*
 * Response of the category items call. Gson fills the title, category id, image and item list from
 * the keys Title, CategoryId, Image and Items, and the result code and message come from
 * BaseResponse. Any key absent from the JSON leaves its field null.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_category_items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.base.LandingPageItem;

public class GetCategoryItemsResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "Title")
    private String title;
    /**
     * Boxed, so a missing CategoryId stays null rather than 0; as an int it is narrower than the
     * long id that GetCategoryItemsCall sends.
     */
    @Expose
    @SerializedName(value = "CategoryId")
    private Integer categoryID;
    @Expose
    @SerializedName(value = "Image")
    private String image;
    /**
     * Stays null, not empty, when the JSON has no Items, so check before iterating.
     */
    @Expose
    @SerializedName(value = "Items")
    private List<LandingPageItem> items;

    public GetCategoryItemsResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<LandingPageItem> getItems() {
        return items;
    }

    public void setItems(List<LandingPageItem> items) {
        this.items = items;
    }

    /**
     * Puts categoryID in quotes although it is an Integer, so a null shows as 'null'. The items
     * are printed through LandingPageItem's own toString.
     */
    @Override
    public String toString() {
        return "GetCategoryItemsResponse{" +
                "title='" + title + '\'' +
                ", categoryID='" + categoryID + '\'' +
                ", image='" + image + '\'' +
                ", items=" + items +
                '}';
    }
}
