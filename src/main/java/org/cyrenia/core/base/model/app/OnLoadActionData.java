/*
 * Gson-mapped load action: an AppConfig.ActionType method, which HorizontalCategoryViewHolder
 * passes to its load and bind hooks, plus a string field.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.cyrenia.core.base.application.AppConfig;

public class OnLoadActionData implements Serializable {

    @SerializedName(value = "method")
    public AppConfig.ActionType method = null;

    @SerializedName(value = "field")
    public String field = null;

}
