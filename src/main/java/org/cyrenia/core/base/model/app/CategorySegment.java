/*
 * Gson-mapped category block with a layout type, a category id and name, untyped items, and the
 * load action whose method HorizontalCategoryViewHolder switches on.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;

public class CategorySegment implements Serializable {

    @SerializedName(value = "type")
    public AppConfig.LayoutType type;

    @SerializedName(value = "categoryId")
    public String categoryId = null;

    @SerializedName(value = "categoryName")
    public String categoryName = null;

    @SerializedName(value = "data")
    public ArrayList<Object> data;

    /**
     * HorizontalCategoryViewHolder reads this without a null check, so it must be present there.
     */
    @SerializedName(value = "onLoad")
    public OnLoadActionData onLoadActionData;
}
