/*
 * Gson-mapped row holding a list of untyped items under the JSON key data.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerRow implements Serializable {

    @SerializedName(value = "data")
    public ArrayList<Object> data = null;

}
