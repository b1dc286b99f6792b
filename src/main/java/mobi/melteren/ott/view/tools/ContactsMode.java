package mobi.melteren.ott.view.tools;

/**
 * How the contacts screen opens: with the new-contact, sync and invite entries.
 */
public enum ContactsMode {
    WITH_NEW_SYNC_INVITE
}
