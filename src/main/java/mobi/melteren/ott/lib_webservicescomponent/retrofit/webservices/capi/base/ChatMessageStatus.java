package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base;

/**
 * Server state of a message's content.
 */
public enum ChatMessageStatus {
    EDITED, DELETED
}
