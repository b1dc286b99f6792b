package mobi.melteren.ott.view.conversation.activities;

/**
 * Which chat the conversation screen opens: a 1:1 chat, a channel, a group, a message to many
 * contacts, or a bot's chat. The screen receives the ordinal as KEY_START_KIND; the first three keep ChatType's order.
 */
public enum ConversationKind {
    SINGLE, CHANNEL, GROUP, BULK, BOT
}
