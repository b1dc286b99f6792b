/*
 * A view holder that adds nothing to ConversationMessageViewHolder. It passes the given layout,
 * inflater, parent and callbacks, with null, false and null for the three remaining constructor
 * arguments.
 */
package mobi.melteren.ott.view.conversation.bubble.unknown;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks;
import mobi.melteren.ott.view.conversation.event.base.ConversationMessageViewHolder;

public final class OutgoingBubbleView extends ConversationMessageViewHolder {

    public OutgoingBubbleView(Activity activity, int layoutResId, LayoutInflater inflater, ViewGroup parent, ChatCallbacks chatCallbacks) {
        super(activity, inflater, parent, layoutResId, chatCallbacks, null,false,null);
    }

}
