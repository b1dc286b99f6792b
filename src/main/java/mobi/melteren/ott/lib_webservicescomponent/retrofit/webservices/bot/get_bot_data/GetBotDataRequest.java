/*
 * Carries the request body for fetching one bot's data: the authorization token for
 * RegisteredRequest plus the bot's ID under the key "BotID".
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.get_bot_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class GetBotDataRequest extends RegisteredRequest {
///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

    @Expose
    @SerializedName(value = "BotID")
    public String botID;




///////////////////////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////////////////////

    public GetBotDataRequest(String authorizationToken , String botID) {
        super(authorizationToken);
        // The ID sits in a public field with no getter, so callers read or replace it directly.
        this.botID = botID;
    }

}
