package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base;

/**
 * Kind of the party of a conversation.
 */
public enum ConversationType {
    USER, SINGLE, GROUP, CHANNEL, BOT
}
