package org.cyrenia.core.base.model.nashr.irib;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One programme of an IRIB channel's EPG.
 */
public class EPGIRIB implements Serializable {
    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "startDateTime")
    private String startDateTime;

    public String getName() {
        return name;
    }

    public String getStartDateTime() {
        return startDateTime;
    }
}
