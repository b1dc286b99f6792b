package org.cyrenia.core.common.view.tag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag chip: the title it shows.
 */
public class BaseTag implements Serializable {
    @SerializedName(value = "title")
    public String title;
}
