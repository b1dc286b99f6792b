/*
 * Gson model for one platform's version data: an alert that can block the app, a required minimum
 * version, an optional version with a message, and a download link. Version numbers are kept as
 * strings, which UpdateHelper parses as integers before comparing them.
 */
package org.cyrenia.core.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class VersionInfo implements Serializable {
    @SerializedName(value = "alert")
    public AlertInfo alert;

    @SerializedName(value = "requiredUpdate")
    public RequiredUpdate requiredUpdate;

    @SerializedName(value = "optionalUpdate")
    public OptionalUpdate optionalUpdate;

    @SerializedName(value = "latestLink")
    public String latestLink;

    public final class RequiredUpdate implements Serializable {
        @SerializedName(value = "minimumVersion")
        public String minimumVersion;
    }

    public final class OptionalUpdate implements Serializable {
        @SerializedName(value = "optionalVersion")
        public String optionalVersion;

        @SerializedName(value = "message")
        public String message;

    }

    public final class AlertInfo implements Serializable {
        @SerializedName(value = "blocking")
        public boolean blocking;

        @SerializedName(value = "message")
        public String message;
    }
}
