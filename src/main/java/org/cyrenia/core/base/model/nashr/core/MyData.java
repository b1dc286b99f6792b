/*
 * Carries a single integer status read from the JSON key status.
 */
package org.cyrenia.core.base.model.nashr.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyData implements Serializable {
    @SerializedName(value = "status")
    public int status;

}
