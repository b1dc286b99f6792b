/*
 * Callback a grid row uses to report a tap on its item and adapter position.
 */
package mobi.melteren.ott.view.conversation.activities.chat.forward;

import mobi.melteren.ott.view.components.list.ListItem;

public interface ItemClickListener {
    void onItemClick(ListItem item, int position);
}
