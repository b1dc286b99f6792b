package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Content entry; contentType has no SerializedName but is still read by Gson under its field name.
 */
public final class ContentInfo implements Serializable {
    /**
     * unique id of content info
     */
    @SerializedName(value = "id")
    public String id;

    /**
     * title of content info
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * url of poster image file
     */
    @SerializedName(value = "poster")
    public String poster;

    /**
     * age rating of the content
     */
    @SerializedName(value = "ageRating")
    public String ageRating;

    /**
     * additional information of content info
     */
    @SerializedName(value = "details")
    public VodDetails details;

    /**
     * list of item id
     */
    @SerializedName(value = "items")
    public ArrayList<ItemId> items;

    /**
     * item type of ContentInfo, one of the ContentType values
     */
    public int contentType = ContentType.PRODUCT;

    /**
     * collection of acceptable values of contentType
     */
    public final static class ContentType {

        public final static int PRODUCT = 1;

        public final static int CONTENT_INFO = 2;
    }
}
