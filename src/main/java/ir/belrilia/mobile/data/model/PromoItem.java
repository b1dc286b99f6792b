/*
 * Joins a MediaResource list with a PromoMedia object. Both read a "mediaResources" key, one at
 * each JSON level.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class PromoItem implements Serializable {
    /**
     * source of media
     */
    @SerializedName(value = "mediaResources")
    public ArrayList<MediaResource> mediaResources;

    /**
     * promo information
     */
    @SerializedName(value = "promo")
    public PromoMedia promo;

}
