/*
 * Serializable holder for one title string read from the JSON key "title".
 */
package org.cyrenia.core.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TitleInfo implements Serializable{
    @SerializedName(value = "title")
    public String title;
}
