/*
 * Wraps the JSON array under the key "list" as a serializable list of UserProfile entries.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class UserList implements Serializable {
    /**
     * List of user's profile
     */
    @SerializedName(value = "list")
    public ArrayList<UserProfile> items;
}
