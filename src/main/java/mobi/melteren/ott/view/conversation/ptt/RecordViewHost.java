/*
 * Implemented by AudioRecordController to check the record permission and toggle the off-screen
 * backdrop.
 */
package mobi.melteren.ott.view.conversation.ptt;

public interface RecordViewHost {
    boolean hasRecordPermission();

    void setVisibility(int viewType);
}
