/*
 * Wraps the JSON array under the key "list" as a serializable list of VodItem entries.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class VodList implements Serializable {
    @SerializedName(value = "list")
    public ArrayList<VodItem> items;
}
