package mobi.melteren.ott.logic.pullmessages;

/**
 * Takes in the messages that waited on the server while the user was offline: a PACK message of
 * MINOR_TYPE OFFLINE, whose body ChatPullerHandler reads and stores per dialog.
 */
public final class OfflineMessagePuller {
    public static final OfflineMessagePuller instance = new OfflineMessagePuller();

    public void pullOfflineMessages(String message) {
        ChatPullerHandler.handlePulledMessages(message);
    }
}
