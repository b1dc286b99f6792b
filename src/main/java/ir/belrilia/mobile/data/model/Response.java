/*
 * Holds only the response code, which is kept as a string rather than a number.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Response implements Serializable {
    /**
     * response code
     */
    @SerializedName(value = "responseCode")
    public String responseCode;
}
