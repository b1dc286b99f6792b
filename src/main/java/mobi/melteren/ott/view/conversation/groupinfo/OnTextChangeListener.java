/*
 * Single-method callback interface; SearchTextWatcher passes it the new text.
 */
package mobi.melteren.ott.view.conversation.groupinfo;

public interface OnTextChangeListener {
    void change(String txt);
}
