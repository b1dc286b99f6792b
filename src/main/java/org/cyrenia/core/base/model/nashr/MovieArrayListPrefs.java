/*
 * Wraps a string-keyed map of Movie objects that keeps insertion order and is stored under the
 * JSON key arrayList.
 */
package org.cyrenia.core.base.model.nashr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;

import org.cyrenia.core.base.model.nashr.wp.Movie;

public class MovieArrayListPrefs implements Serializable {
    /**
     * Starts empty rather than null.
     */
    @SerializedName(value = "arrayList")
    public LinkedHashMap<String, Movie> arrayList =new LinkedHashMap<>();


}
