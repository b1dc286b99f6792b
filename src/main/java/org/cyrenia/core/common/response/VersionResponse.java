/*
 * Top-level version response; its platform field is read from the JSON key "android".
 */
package org.cyrenia.core.common.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.cyrenia.core.common.model.VersionInfo;

public final class VersionResponse implements Serializable {
    @SerializedName(value = "android")
    public VersionInfo platform;
}
