/*
 * Wraps a single id string; ContentInfo holds a list of these as its items.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ItemId implements Serializable {
    /**
     * item id
     */
    @SerializedName(value = "id")
    public String id;
}
