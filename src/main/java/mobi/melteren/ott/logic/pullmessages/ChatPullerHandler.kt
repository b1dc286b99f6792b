/*
 * Decodes a Base64 payload holding a JSON array of pull results and hands each result's messages
 * to ChatResultHandler. Each array element is mapped to a ChatPullerModel by Gson. Only user,
 * channel and group results are processed and logged; any other type is skipped.
 */
package mobi.melteren.ott.logic.pullmessages

import android.util.Base64
import com.google.gson.Gson
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler
import org.json.JSONArray

object ChatPullerHandler {
    @JvmStatic
    fun handlePulledMessages(message: String) {
        // The decoded bytes are read with the platform default charset, which is UTF-8 on Android.
        val pullerResultJsonString = String(Base64.decode(message, Base64.DEFAULT))
        val pullerResults = JSONArray(pullerResultJsonString)
        for (i in 0 until pullerResults.length()) {
            val pullerResult = pullerResults.getJSONObject(i)
            val pullerResultModel = Gson().fromJson(pullerResult.toString(), ChatPullerModel::class.java)
            // Comparison ignores case, so "channel" matches CHANNEL. A null type matches none of
            // the three and the result is skipped.
            val isUser = pullerResultModel.type.equals("USER", ignoreCase = true)
            val isChannel = pullerResultModel.type.equals("CHANNEL", ignoreCase = true)
            val isGroup = pullerResultModel.type.equals("GROUP", ignoreCase = true)
            if (isUser || isChannel || isGroup) {
                // The party is passed on even if null, and missing content becomes an empty list.
                ChatResultHandler.processChatResults(pullerResultModel.party, pullerResultModel.content ?: emptyList(), null)
                // content may be absent when a result has no M field; it is then logged as zero
                // messages.
                Logger.log("MSG PULLER GET " + (pullerResultModel.content?.size ?: 0).toString() + " messages party::" + pullerResultModel.party)
            }
        }
    }
}
