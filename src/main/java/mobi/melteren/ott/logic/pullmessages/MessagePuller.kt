/*
 * Builds pull requests for dialogs and sends them as one Base64-encoded JSON array to a bot
 * address through the chat sender. createDialogModel turns each dialog into a
 * MessagePullerDialogDataModel and keeps only single, group and channel dialogs.
 * pullOfflineUpdates picks its dialogs from a PullerModel and a list of updated ids.
 * pullImportantDialogs takes dialog items directly and returns their keys.
 */
package mobi.melteren.ott.logic.pullmessages

import android.util.Base64
import com.google.gson.Gson
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException
import mobi.melteren.ott.logic.chat.ChatEventHandler
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.DialogType
import org.json.JSONArray
import org.json.JSONException

@Throws(NotConnectedException::class, JSONException::class)
private fun sendPullRequest(packetId: String, dataModels: List<MessagePullerDialogDataModel>, botId: String) {
    val pullDataString = Gson().toJson(dataModels)
    // Reparsing through JSONArray throws JSONException if Gson's output is not an array.
    val pullDataJson = JSONArray(pullDataString).toString()
    // Base64.DEFAULT inserts line breaks into longer output.
    val pullDataBase64 = Base64.encodeToString(pullDataJson.toByteArray(), Base64.DEFAULT)
    ChatEventHandler.getInstance().sender.sendRawRequest(
        botId,
        pullDataBase64,
        packetId,
        HashMap()
    )
}

@Throws(NotConnectedException::class, JSONException::class)
fun pullOfflineUpdates(pullerModel: PullerModel, convUpdateIds: List<String>) {
    val ids2Pull = convUpdateIds
        .filter {
            // Ids in firstList or missing from the map are dropped, so the !! lookup below cannot
            // fail. For example, updates [a, b, c] with firstList [a] and map keys a and b pull
            // only b.
            !pullerModel.firstList.contains(it) && pullerModel.map.containsKey(it)
        }
        .asSequence()
        .map { Pair(it, pullerModel.map[it]!!) }
        .toMap()

    val pullData = ArrayList<MessagePullerDialogDataModel>()
    for (i in ids2Pull) {
        val dataModel = createDialogModel(
            conversationId = i.key,
            messageId = i.value.lastMessageId,
            dialogType = i.value.dialogType
        )
            ?: continue
        pullData.add(dataModel)
    }

    // No request is sent when no dialog qualifies.
    if (pullData.size == 0) {
        return
    }

    val pullId = ChatIdUtils.generateMessageId()
    sendPullRequest(pullId, pullData, "v1_get_offline_diff@archive.api.soroush")
}

@Throws(NotConnectedException::class, JSONException::class)
fun pullImportantDialogs(dialogItems: List<DialogItem>, endpoint: String): ArrayList<String> {
    val ids = ArrayList<String>()
    val pullData = ArrayList<MessagePullerDialogDataModel>()
    for (importantDialog in dialogItems) {
        // Dialogs without a last message id are neither pulled nor returned. A dialog with an
        // unsupported type is still added to ids, though it is not pulled.
        importantDialog.lastMessageId ?: continue
        ids.add(importantDialog.dialogKey)
        val dataModel = createDialogModel(
            conversationId = importantDialog.dialogKey,
            messageId = importantDialog.lastMessageId,
            dialogType = importantDialog.dialogType
        )
            ?: continue
        pullData.add(dataModel)
    }

    val pullId = ChatIdUtils.generateMessageId()
    // Unlike pullOfflineUpdates, the request is sent even when pullData is empty.
    sendPullRequest(pullId, pullData, endpoint)
    return ids
}

private fun createDialogModel(
    conversationId: String,
    messageId: String,
    dialogType: DialogType?
): MessagePullerDialogDataModel? {
    // SINGLE maps to "user", GROUP to "group" and CHANNEL to "channel". A null or any other type
    // yields null, and callers skip that dialog.
    when (dialogType) {
        DialogType.SINGLE -> return MessagePullerDialogDataModel(
            type = "USER".lowercase(),
            conversationId = conversationId,
            messageId = messageId
        )
        DialogType.GROUP -> return MessagePullerDialogDataModel(
            type = "GROUP".lowercase(),
            conversationId = conversationId,
            messageId = messageId
        )
        DialogType.CHANNEL -> return MessagePullerDialogDataModel(
            type = "CHANNEL".lowercase(),
            conversationId = conversationId,
            messageId = messageId
        )
        else -> {
            return null
        }
    }
}
