/*
 * Pairs a type string with a Program and a ContentInfo, each filled by Gson from the JSON key of
 * the same name. Any key missing from the JSON leaves its field null.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ContentItem implements Serializable {
    /**
     * type of content item
     */
    @SerializedName(value = "type")
    public String type;
    /**
     *  program information
     */
    @SerializedName(value = "program")
    public Program program;
    /**
     * content information
     */
    @SerializedName(value = "contentInfo")
    public ContentInfo contentInfo;
}
