package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One stream of a ChannelGroup; it has the same fields as MediaResource plus oTag.
 */
public final class Channel implements Serializable {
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
     * oTag of the source
     */
    @SerializedName(value = "oTag")
    public String oTag;
    /**
     * token signing required or not.
     */
    @SerializedName(value = "signOauth")
    public boolean signOauth;
}
