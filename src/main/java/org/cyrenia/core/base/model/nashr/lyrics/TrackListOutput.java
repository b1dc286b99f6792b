/*
 * Reads only a status string from the JSON key status. Any other keys in the input are ignored.
 */
package org.cyrenia.core.base.model.nashr.lyrics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackListOutput implements Serializable {
   @SerializedName(value = "status")
    public String status;


}
