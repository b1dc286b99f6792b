/*
 * Gson-mapped row of half-width banners holding a layout type and untyped items;
 * HalfBannerViewHolder treats a null data list as empty.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;

public class HalfBannerRow implements Serializable {

    @SerializedName(value = "type")
    public AppConfig.LayoutType type = null;

    @SerializedName(value = "data")
    public ArrayList<Object> data = null;

}
