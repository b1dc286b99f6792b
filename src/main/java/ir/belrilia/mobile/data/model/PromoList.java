/*
 * Wraps the JSON array under the key "list" as a serializable list of PromoItem entries.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class PromoList implements Serializable {

    @SerializedName(value = "list")
    public ArrayList<PromoItem> items;
}
