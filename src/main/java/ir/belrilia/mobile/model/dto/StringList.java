/*
 * Holds a list of string tags filled by Gson from the JSON field arrayList.
 */
package ir.belrilia.mobile.model.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StringList implements Serializable {

    @SerializedName("arrayList")
    public ArrayList<String> tags;

    public StringList() {
        // Starting with an empty list keeps tags non-null for code that reads it.
        tags = new ArrayList<>();
    }
}
