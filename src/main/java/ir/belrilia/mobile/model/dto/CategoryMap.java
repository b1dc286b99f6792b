/*
 * Holds an insertion-ordered map of category keys to content info, filled by Gson from the JSON
 * field arrayList.
 */
package ir.belrilia.mobile.model.dto;

import com.google.gson.annotations.SerializedName;

import ir.belrilia.mobile.data.model.ContentInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CategoryMap implements Serializable {

    @SerializedName("arrayList")
    public LinkedHashMap<String,ContentInfo> categories;

    public CategoryMap() {
        // Starting with an empty map keeps categories non-null for code that iterates it.
        categories = new LinkedHashMap<>();
    }
}
