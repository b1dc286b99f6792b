package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Extra metadata for a VOD; every rating, vote count and date is kept as a String exactly as
 * received, so callers must parse them before doing any arithmetic or comparison.
 */
public final class VodDetails implements Serializable {
    /**
     * year of vod
     */
    @SerializedName(value = "year")
    public String year;

    /**
     * release date of vod
     */
    @SerializedName(value = "releaseDate")
    public String releaseDate;

    /**
     * run time of vod
     */
    @SerializedName(value = "runtime")
    public String runtime;

    /**
     * director/s of vod in one text
     */
    @SerializedName(value = "director")
    public String director;

    /**
     * genre/s of vod
     */
    @SerializedName(value = "genres")
    public ArrayList<String> genres;

    /**
     * cast(actor/s) vod in one text
     */
    @SerializedName(value = "actors")
    public String actors;

    /**
     * writer/s of vod in one text
     */
    @SerializedName(value = "writer")
    public String writer;

    /**
     * producer/s of vod in one text
     */
    @SerializedName(value = "producer")
    public String producer;

    /**
     * description of vod
     */
    @SerializedName(value = "description")
    public String description;

    /**
     * awards of vod in one text
     */
    @SerializedName(value = "awards")
    public String awards;

    /**
     * countries of vod in one text
     */
    @SerializedName(value = "countries")
    public String countries;

    /**
     * rotten-tomatoes rate of vod
     */
    @SerializedName(value = "rottenTomatoes")
    public String rottenTomatoes;

    /**
     * imdb rate of vod
     */
    @SerializedName(value = "imdbRating")
    public String imdbRating;

    /**
     * metascore of vod
     */
    @SerializedName(value = "metascore")
    public String metascore;

    /**
     * number of imdb votes of vod
     */
    @SerializedName(value = "imdbVotes")
    public String imdbVotes;

    /**
     * list of available languages for content
     */
    @SerializedName(value = "languages")
    public ArrayList<String> languages;

}
