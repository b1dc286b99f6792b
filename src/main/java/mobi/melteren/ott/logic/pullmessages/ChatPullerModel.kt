/*
 * Gson target for one pull result, mapping the short JSON keys M, D and T to the messages, party
 * and type.
 */
package mobi.melteren.ott.logic.pullmessages

import com.google.gson.annotations.SerializedName
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult

class ChatPullerModel {

    @SerializedName("M")
    internal var content: List<ChatResult>? = null

    @SerializedName("D")
    internal var party: String? = null

    @SerializedName("T")
    internal var type: String? = null

}
