/*
 * Movie record parsed from JSON. Scalar details such as titles, cover links, release year, ratings
 * and runtime are all kept as strings. Genres, people, countries and languages are lists of
 * GenreMovie, Artist, Country and Language. MovieArrayListPrefs stores these records by string
 * key.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Movie implements Serializable {

   @SerializedName(value = "id")
   public String id;
   @SerializedName(value = "movie_english_title")
   public String movie_english_title;
   @SerializedName(value = "movie_persian_title")
   public String movie_persian_title;
   @SerializedName(value = "movie_cover_link")
   public String movie_cover_link;
   /**
    * The JSON key movie_bg_cover_link lands in the field background, so searching by the JSON name
    * will not find it.
    */
   @SerializedName(value = "movie_bg_cover_link")
   public String background;
   @SerializedName(value = "movie_release_year")
   public String movie_release_year;
   @SerializedName(value = "movie_awards")
   public String movie_awards;
   @SerializedName(value = "movie_age_rating")
   public String movie_age_rating;
   @SerializedName(value = "movie_promo_link")
   public String  movie_promo_link;
   @SerializedName(value = "movie_description")
   public String movie_description;
   /**
    * Rate, metascore and votes stay strings, so numeric use needs parsing that copes with null or
    * non-numeric text.
    */
   @SerializedName(value = "movie_imdb_rate")
   public String movie_imdb_rate;
   @SerializedName(value = "movie_imdb_metascore")
   public String movie_imdb_metascore;
   @SerializedName(value = "movie_imdb_votes")
   public String movie_imdb_votes;
   @SerializedName(value = "movie_runtime")
   public String movie_runtime;
   /**
    * Null rather than empty when movie_genre is absent from the JSON.
    */
   @SerializedName(value = "movie_genre")
   public ArrayList<GenreMovie> genreMovies;
   /**
    * Actors, writers, directors and producers all use the Artist type, so the same person's data
    * can appear in several of these lists.
    */
   @SerializedName(value = "movie_actor")
   public ArrayList<Artist> movie_actor;
   @SerializedName(value = "movie_writer")
   public ArrayList<Artist> movie_writer;
   @SerializedName(value = "movie_director")
   public ArrayList<Artist> movie_director;
   @SerializedName(value = "movie_producer")
   public ArrayList<Artist> movie_producer;
   @SerializedName(value = "movie_country")
   public ArrayList<Country> movie_country;
   @SerializedName(value = "movie_language")
   public ArrayList<Language> movie_language;


}
