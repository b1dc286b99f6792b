/*
 * Country record with an id, English and Persian titles and a cover link. Movie holds a list of
 * these.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {

    /**
     * The JSON key id is read into countryId.
     */
    @SerializedName(value = "id")
    public String countryId ;
    @SerializedName(value = "country_english_title")
    public String country_english_title ;
    @SerializedName(value = "country_persian_title")
    public String country_persian_title ;
    @SerializedName(value = "country_cover_link")
    public String country_cover_link ;
}
