package mobi.melteren.ott.view.conversation;

/**
 * How the call screen opens: placing a call to the contact, or ringing for the contact's call. The
 * screen receives the ordinal.
 */
public enum CallStartMode {
    CALLING, RINGING
}
