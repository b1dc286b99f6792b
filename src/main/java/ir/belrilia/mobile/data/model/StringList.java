/*
 * Wraps a plain JSON array of strings that sits under the key "list".
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class StringList implements Serializable {
    @SerializedName(value = "list")
    public ArrayList<String> items;
}
