package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One playable source; signOauth tells whether the URL must be token-signed before use.
 */
public final class MediaResource implements Serializable {
    /**
     * Source URL
     */
    @SerializedName(value = "src")
    public String src;

    /**
     * Underlying protocol stack of the source
     */
    @SerializedName(value = "protocolStack")
    public String protocolStack;

    /**
     * token signing required or not.
     */
    @SerializedName(value = "signOauth")
    public boolean signOauth;
}
