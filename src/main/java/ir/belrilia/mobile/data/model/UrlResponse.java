/*
 * Holds the single URL string read from the JSON key "url".
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class UrlResponse implements Serializable {
    /**
     * returned URL
     */
    @SerializedName(value = "url")
    public String url;
}
