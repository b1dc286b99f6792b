package mobi.melteren.ott.logic.pullmessages

class MessagePullerDialogDataModel(
    type: String,
    conversationId: String,
    messageId: String
) {
    // Field names are the keys of the serialized pull request.
    val T: String = type
    /**
     * D carries the conversation id and M the last known message id.
     */
    val D: String = conversationId
    val M: String = messageId
}
