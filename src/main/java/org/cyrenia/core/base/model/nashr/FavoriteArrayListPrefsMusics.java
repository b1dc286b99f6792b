/*
 * Wraps a string-keyed map of Music objects that keeps insertion order and is read from and
 * written to the JSON key arrayList.
 */
package org.cyrenia.core.base.model.nashr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;

import org.cyrenia.core.base.model.nashr.wp.Music;

public class FavoriteArrayListPrefsMusics implements Serializable {
    /**
     * Starts as an empty map rather than null, so code can add entries before any JSON has filled
     * it.
     */
    @SerializedName(value = "arrayList")
    public LinkedHashMap<String, Music> arrayList =new LinkedHashMap<>();


}
