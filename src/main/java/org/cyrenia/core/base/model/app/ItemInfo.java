/*
 * Title-and-description pair mapped by Gson; the constructor stores both arguments as given, so
 * null values pass through unchanged.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemInfo implements Serializable {

    @SerializedName(value = "title")
    public String title = null;

    @SerializedName(value = "description")
    public String description = null;

    public ItemInfo(String title, String description) {
        this.title = title;
        this.description = description;
    }

}
