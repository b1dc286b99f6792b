/*
 * Base for poll list entries; it adds a time value, which the option view holders pass back when
 * an option is deleted.
 */
package mobi.melteren.ott.view.conversation.createpoll.model;

import mobi.melteren.ott.view.components.list.ListItem;

public abstract class PollOption2 extends ListItem {
    public long time;

    public PollOption2(int typeId, int viewType, long time) {
        super(typeId, viewType);
        this.time = time;
    }
}
