/*
 * Conversation kinds; SerializedName lets Gson map JSON strings to constants, and text keeps the
 * same wire string for code.
 */
package mobi.melteren.ott.lib_chatcomponent.Smack.iq.base;

import com.google.gson.annotations.SerializedName;

public enum ConversationType2 {
    @SerializedName("channel")
    CHANNEL("channel"),
    @SerializedName("group")
    GROUP("group"),
    @SerializedName("p2p")
    SINGLE("p2p"),
    @SerializedName("bot")
    BOT("bot");

    public String text;

    ConversationType2(String type) {
        text = type;
    }
}
