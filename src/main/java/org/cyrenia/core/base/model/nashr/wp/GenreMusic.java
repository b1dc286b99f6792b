/*
 * Music genre with English and Persian titles only and no id field. Music holds a list of these as
 * genreMusics.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenreMusic implements Serializable {
    @SerializedName(value = "genre_music_english_title")
    public String genre_music_english_title ;
    @SerializedName(value = "genre_music_persian_title")
    public String genre_music_persian_title ;
}
