package mobi.melteren.ott.view.conversation.createpoll;

/**
 * The create-poll screen, as its option rows tell it of a row's delete button.
 */
public interface PollOptionListener {
    /**
     * The option created at this time is to be removed.
     */
    void onRemoveOption(long time);
}
