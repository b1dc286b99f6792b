package mobi.melteren.ott.view.conversation.activities;

/**
 * Which chat the conversation screen opens: a 1:1 chat, a channel, a group, or a message to many
 * contacts. The screen receives the ordinal as KEY_START_KIND; the first three keep ChatType's order.
 */
public enum ConversationKind {
    SINGLE, CHANNEL, GROUP, BULK
}
