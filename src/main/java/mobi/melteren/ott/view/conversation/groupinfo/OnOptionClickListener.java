/*
 * Single-method callback interface that receives a clicked option's int index.
 */
package mobi.melteren.ott.view.conversation.groupinfo;

public interface OnOptionClickListener {
    void onOptionClick(int position);
}
