/*
 * Music track record with an id, English and Persian titles, cover, background and promo links,
 * and a lyrics link, plus lists of GenreMusic genres and Artist singers.
 * FavoriteArrayListPrefsMusics keys these records by string.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Music implements Serializable {

   @SerializedName(value = "id")
   public String id;
   @SerializedName(value = "music_english_title")
   public String music_english_title;
   @SerializedName(value = "music_persian_title")
   public String music_persian_title;
   @SerializedName(value = "music_cover_link")
   public String music_cover_link;
   @SerializedName(value = "music_bg_cover_link")
   public String music_bg_cover_link;
   @SerializedName(value = "music_promo_link")
   public String  music_promo_link;
   /**
    * music_lyrics_link maps to lyricsMusicLink, a plain string rather than a Lyrics object.
    */
   @SerializedName(value = "music_lyrics_link")
   public String  lyricsMusicLink;
   @SerializedName(value = "music_genre")
   public ArrayList<GenreMusic> genreMusics;
   /**
    * Singers reuse the Artist type that Movie uses for its crew lists.
    */
   @SerializedName(value = "music_singer")
   public ArrayList<Artist> singers;


}
