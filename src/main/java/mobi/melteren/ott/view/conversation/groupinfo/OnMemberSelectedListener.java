/*
 * Single-method callback interface that hands one MessageItem to its implementer.
 */
package mobi.melteren.ott.view.conversation.groupinfo;

import mobi.melteren.ott.provider.members.MessageItem;

public interface OnMemberSelectedListener {
    void onMemberSelected(MessageItem messageItem);
}
