/*
 * Artist record with an id, English and Persian titles and a cover link. Movie and Music both hold
 * lists of these.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Artist implements Serializable {
    /**
     * The JSON key id is read into artistId.
     */
    @SerializedName(value = "id")
    public String artistId ;
    @SerializedName(value = "artist_english_title")
    public String artist_english_title ;
    @SerializedName(value = "artist_persian_title")
    public String artist_persian_title ;
    @SerializedName(value = "artist_cover_link")
    public String artist_cover_link ;
}
