/*
 * Token response that adds the user's nicename, email, display name and token to the code, message
 * and data fields inherited from MyOutput.
 */
package org.cyrenia.core.base.model.nashr.wp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.cyrenia.core.base.model.nashr.core.MyOutput;

public class GetTokenOutput extends MyOutput implements Serializable {


    @SerializedName(value = "user_nicename")
    public String niceName;

    @SerializedName(value = "user_email")
    public String email;

    @SerializedName(value = "user_display_name")
    public String displayName;

    /**
     * Null when the JSON carries no token key.
     */
    @SerializedName(value = "token")
    public String token;


}
