/*
 * Reads the JSON array under the key "list" as a serializable list of EpgEntry objects.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class ProductList implements Serializable {
    /**
     * The list of EpgEntry objects
     */
    @SerializedName(value = "list")
    public ArrayList<EpgEntry> items;
}
