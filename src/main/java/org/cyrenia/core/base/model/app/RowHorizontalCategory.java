/*
 * Horizontal category row with a display title and the CategorySegment it shows;
 * HorizontalCategoryViewHolder requires item to be non-null.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RowHorizontalCategory implements Serializable {

    @SerializedName(value = "title")
    public String title = null;

    @SerializedName(value = "item")
    public CategorySegment item = null;

}
