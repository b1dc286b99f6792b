/*
 * Gson-mapped update-check response with a required update that has a minimum version, an optional
 * update, an alert and a link string. The three parts are non-static inner classes, so each
 * instance belongs to an enclosing UpdateCheck.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The update checking
 */
public class UpdateCheck implements Serializable {

    @SerializedName(value = "requiredUpdate")
    public RequiredUpdate requiredUpdate;

    @SerializedName(value = "optionalUpdate")
    public OptionalUpdate optionalUpdate;

    @SerializedName(value = "alert")
    public UpdateAlert alert;

    @SerializedName(value = "latestLink")
    public String latestLink = null;

    /**
     * The required update.
     */
    public class RequiredUpdate implements Serializable {
        /**
         * The version is kept as a string, so any comparison with another version happens outside
         * this class.
         */
        @SerializedName(value = "minimumVersion")
        public String minimumVersion = null;

        @SerializedName(value = "message")
        public String message = null;
    }

    /**
     * The optional update.
     */
    public class OptionalUpdate implements Serializable {
        @SerializedName(value = "optionalVersion")
        public String optionalVersion = null;

        @SerializedName(value = "message")
        public String message = null;
    }

    /**
     * The update alert.
     */
    public class UpdateAlert implements Serializable {
        @SerializedName(value = "message")
        public String message = null;

        /**
         * Being a primitive, this is never null; it starts as false.
         */
        @SerializedName(value = "blocking")
        public boolean blocking = false;
    }
}
