/*
 * Movie genre with English and Persian titles only and no id field. Movie holds a list of these.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenreMovie implements Serializable {
    @SerializedName(value = "genre_movie_english_title")
    public String genre_movie_english_title ;
    @SerializedName(value = "genre_movie_persian_title")
    public String genre_movie_persian_title ;
}
