package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base;

/**
 * Server receipt state of a sent message.
 */
public enum ChatMessageReceiveStatus {
    DELIVERED, SEEN
}
