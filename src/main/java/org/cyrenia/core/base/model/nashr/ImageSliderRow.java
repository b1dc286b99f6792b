/*
 * One slider row with an image source, a title and a click action, mapped from the JSON keys
 * rowImageSrc, rowTitle and onClick.
 */
package org.cyrenia.core.base.model.nashr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.cyrenia.core.base.model.app.OnClickActionData;

public class ImageSliderRow implements Serializable {
    @SerializedName(value = "rowImageSrc")
   public String src;
    @SerializedName(value = "rowTitle")
   public String title;

    @SerializedName(value = "onClick")
    public OnClickActionData onClick;

    /**
     * Takes title before src, the reverse of the field order, and leaves onClick null.
     */
    public ImageSliderRow(String title, String src) {
        this.src=src;
        this.title = title;
    }
}
