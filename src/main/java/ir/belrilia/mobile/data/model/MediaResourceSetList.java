/*
 * Wraps the JSON array under "list" as MediaResourceSet entries, so each element is itself a list
 * of resources.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class MediaResourceSetList implements Serializable {
    @SerializedName(value = "list")
    public ArrayList<MediaResourceSet> items;
}
