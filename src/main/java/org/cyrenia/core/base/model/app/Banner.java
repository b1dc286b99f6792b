/*
 * Gson-mapped banner entry with a title, an image source and the click action to run.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {

    @SerializedName(value = "title")
    public String title = null;

    /**
     * BannerViewHolder loads an empty string in place of a null value.
     */
    @SerializedName(value = "src")
    public String src = null;

    @SerializedName(value = "onClick")
    public OnClickActionData onClick = null;

}
