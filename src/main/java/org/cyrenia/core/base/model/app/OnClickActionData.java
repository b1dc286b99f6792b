/*
 * Gson-mapped click action made of an AppConfig.OpenPageType method and a single string field.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.cyrenia.core.base.application.AppConfig;

public class OnClickActionData implements Serializable {

    @SerializedName(value = "method")
    public AppConfig.OpenPageType method;

    @SerializedName(value = "field")
    public String field = null;

}
