/*
 * Gson-mapped section header with one title; SegmentViewHolder shows a null title as empty text.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Segment implements Serializable {

    /**
     * the segment title
     */
    @SerializedName(value = "title")
    public String title = null;

}
