/*
 * Extends EpgEntry with one extra string, read from the JSON key "description".
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class Program extends EpgEntry implements Serializable {
    /**
     * description of program
     */
    @SerializedName(value = "description")
    public String description;
}
