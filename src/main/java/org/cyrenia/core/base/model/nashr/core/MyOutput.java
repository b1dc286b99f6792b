/*
 * Common response shape: code and message strings plus a nested MyData, which GetTokenOutput
 * extends with its own fields.
 */
package org.cyrenia.core.base.model.nashr.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyOutput implements Serializable {
    @SerializedName(value = "code")
    public String code;
    @SerializedName(value = "message")
    public String message;
    @SerializedName(value = "data")
    public MyData data;
}
