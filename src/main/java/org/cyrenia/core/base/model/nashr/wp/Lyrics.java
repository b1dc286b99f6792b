/*
 * Holds one lyrics link URL read from the JSON key lyrics_link_url.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lyrics implements Serializable {
    @SerializedName(value = "lyrics_link_url")
    public String lyrics_link_url ;

}
