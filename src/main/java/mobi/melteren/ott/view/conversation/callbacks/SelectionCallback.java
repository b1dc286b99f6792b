package mobi.melteren.ott.view.conversation.callbacks;

/**
 * A poll option of message messageId was selected (selected true) or cleared; showInput asks for
 * the poll's comment input (an option that is not selected by default).
 */
public interface SelectionCallback {
    void onSelectionChanged(String messageId, boolean selected, boolean showInput);
}
