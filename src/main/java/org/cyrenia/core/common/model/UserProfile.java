/*
 * Serializable user profile mapped by Gson. VIP defaults to false and credit days to zero, and
 * credit days are read from the key "creaditDay".
 */
package org.cyrenia.core.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserProfile implements Serializable {
    @SerializedName(value = "isVip")
    public boolean vip = false;

    @SerializedName(value = "creaditDay")
    public int creditDays = 0;

    @SerializedName(value = "email")
    public String email;

    public UserProfile(String email) {
        this.email = email;
    }
}
