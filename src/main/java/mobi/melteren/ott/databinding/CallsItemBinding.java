/*
 * Holds typed references to the views of a call list row and two variables: the conversation being
 * shown and the listener that receives taps on the call button. The abstract base stores only the
 * views and variables and declares the setters. Binding logic is left to subclasses. inflate
 * creates the row from its layout without attaching it to a parent.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.main.callslist.CallsItemListener;

public abstract class CallsItemBinding extends ViewDataBinding {
    public final View anchorView;

    public final View statusView;

    public final RoundAvatarImageView avatarImage;

    public final ImageView callButton;

    public final ImageView callTypeIcon;

    public final TextView timeText;

    public final TextView durationText;

    /**
     * The listener is kept as a variable of its own, separate from the conversation. It is read
     * when the call button is tapped rather than while views are bound.
     */
    protected CallsItemListener mCallsItem;

    protected ConversationItem mConversation;

    protected CallsItemBinding(DataBindingComponent _bindingComponent, View _root,
                               View anchorView, View statusView, RoundAvatarImageView avatarImage,
                               ImageView callButton, ImageView callTypeIcon, TextView timeText,
                               TextView durationText) {
        // One observable slot is reserved, and it is used for the conversation. The listener is
        // never observed.
        super(_bindingComponent, _root, 1);
        this.anchorView = anchorView;
        this.statusView = statusView;
        this.avatarImage = avatarImage;
        this.callButton = callButton;
        this.callTypeIcon = callTypeIcon;
        this.timeText = timeText;
        this.durationText = durationText;
    }

    public abstract void setCallsItem(CallsItemListener callsItem);

    public abstract void setConversation(ConversationItem conversation);

    public static CallsItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToParent is false, so root only supplies layout parameters and the caller must add
        // the returned view itself.
        return (CallsItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_calls_new_design, root, false,
                DataBindingUtil.getDefaultComponent());
    }
}
