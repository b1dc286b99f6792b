/*
 * Gson-mapped row of tags: an AppConfig.ContentType plus untyped items, both handed by
 * TagRowViewHolder to its bindTagItems hook.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;

public class TagRow implements Serializable {

    @SerializedName(value = "type")
    public AppConfig.ContentType type;

    @SerializedName(value = "data")
    public ArrayList<Object> data;

}
