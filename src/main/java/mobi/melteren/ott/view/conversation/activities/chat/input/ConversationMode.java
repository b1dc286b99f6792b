/*
 * Lists two modes, EDIT and DEFAULT, carrying no other data.
 */
package mobi.melteren.ott.view.conversation.activities.chat.input;

public enum ConversationMode {
    EDIT,
    DEFAULT
}
