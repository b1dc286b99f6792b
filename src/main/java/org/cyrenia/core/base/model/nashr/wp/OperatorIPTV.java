/*
 * IPTV operator record with English and Persian titles and a cover link, and no id field.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperatorIPTV implements Serializable {
    @SerializedName(value = "operator_iptv_english_title")
    public String operator_iptv_english_title ;
    @SerializedName(value = "operator_iptv_persian_title")
    public String operator_iptv_persian_title ;
    @SerializedName(value = "operator_iptv_cover_link")
    public String operator_iptv_cover_link ;
}
