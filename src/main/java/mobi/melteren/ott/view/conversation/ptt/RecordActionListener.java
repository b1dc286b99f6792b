/*
 * Actions on a recorded preview; the controller's buttons call onSend and onDiscard.
 */
package mobi.melteren.ott.view.conversation.ptt;

public interface RecordActionListener {
    void onSend();

    void onReset();

    void onDiscard();
}
