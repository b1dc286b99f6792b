/*
 * Holds one program slot as four strings: its start time, program id, channel id and title. The
 * start time stays as raw text, so any parsing into a time value falls to the code that reads it.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ProgramEntry implements Serializable {
    /**
     * Program's start time.
     */
    @SerializedName(value = "start")
    public String start;

    /**
     * Program's Id.
     */
    @SerializedName(value = "idProgram")
    public String idProgram;

    /**
     * Channel's id.
     */
    @SerializedName(value = "idChannel")
    public String idChannel;

    /**
     * Program's title.
     */
    @SerializedName(value = "title")
    public String title;
}
