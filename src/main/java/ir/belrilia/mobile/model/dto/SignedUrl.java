/*
 * Holds a URL and a signOauth flag, mapped by Gson; the flag stays false when the JSON omits it.
 */
package ir.belrilia.mobile.model.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SignedUrl implements Serializable {
    @SerializedName("signOauth")
    public boolean signOauth = false;
    @SerializedName("url")
    public String url;
}
