/*
 * Holds the MediaResource list that sits inside a promo object under the JSON key
 * "mediaResources".
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class PromoMedia implements Serializable {
    /**
     * source list of promote item
     */
    @SerializedName(value = "mediaResources")
    public ArrayList<MediaResource> mediaResources;
}
