/*
 * Language record with an id and English and Persian titles. Movie keeps a list of these.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Language implements Serializable {
    /**
     * The JSON key id is read into languageId.
     */
    @SerializedName(value = "id")
    public String languageId ;
    @SerializedName(value = "language_english_title")
    public String language_english_title ;
    @SerializedName(value = "language_persian_title")
    public String language_persian_title ;
}
