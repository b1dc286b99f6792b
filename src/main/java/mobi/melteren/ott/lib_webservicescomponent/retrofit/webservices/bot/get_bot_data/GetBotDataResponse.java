/*
 * Holds the server's reply to a bot data request. The code and reason go to BaseResponse, and one
 * BotDataModel is parsed from the "BotData" object.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.get_bot_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.base.BotDataModel;

public class GetBotDataResponse extends BaseResponse {
    ///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

    @Expose
    @SerializedName(value = "BotData")
    private BotDataModel botDataModel;

///////////////////////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////////////////////

    public GetBotDataResponse(int code, String reason, BotDataModel botDataModel) {
        // Only the bot model is stored in this class.
        super(code, reason);
        this.botDataModel = botDataModel;
    }

///////////////////////////////////////////////////////////////////////////
// Getter
///////////////////////////////////////////////////////////////////////////

    public BotDataModel getBotDataModel() {
        // Returns the stored model as is; there is no setter, so this response changes only
        // through construction.
        return botDataModel;
    }
}
