/*
 * Holds typed references to the views of a conversation list row and five bound variables: a
 * selected flag, the dialog item, a forward handler, a ConversationPresenter for selection, and a
 * selection-mode switch. The abstract base only stores the views and variables and declares their
 * setters. What each view shows is left to subclasses. inflate creates the row from
 * list_item_conversations_db, and the caller attaches it.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.EmojiconTextView;
import mobi.melteren.ott.view.conversation.forward.ForwardHandler;
import mobi.melteren.ott.view.main.conversations.presenter.ConversationPresenter;

public abstract class ConversationsItemBinding extends ViewDataBinding {
    public final View rootView;

    public final CheckBox checkBox;

    public final View selectionOverlay;

    public final TextView nameText;

    public final TextView lastMessageText;

    public final RoundAvatarImageView avatarImage;

    public final ImageView statusIcon;

    public final ImageView muteIcon;

    public final FrameLayout avatarContainer;

    public final LinearLayout infoLayout;

    public final ImageView pinIcon;

    public final TextView timeText;

    public final TextView unreadCountText;

    public final EmojiconTextView messageText;

    public final TextView dateText;

    public final LinearLayout badgeLayout;

    public final LinearLayout rowLayout;

    public final View separator;

    /**
     * mSelected is a boxed Boolean, so it can hold null as well as true or false. mSelectionMode
     * is a primitive and starts as false.
     */
    protected Boolean mSelected;
    protected DialogItem mDialog;
    protected ForwardHandler mForwardTarget;
    protected ConversationPresenter mSelection;
    protected boolean mSelectionMode;

    protected ConversationsItemBinding(DataBindingComponent _bindingComponent, View _root,
                                       View rootView, CheckBox checkBox, View selectionOverlay,
                                       TextView nameText, TextView lastMessageText,
                                       RoundAvatarImageView avatarImage, ImageView statusIcon,
                                       ImageView muteIcon, FrameLayout avatarContainer,
                                       LinearLayout infoLayout, ImageView pinIcon, TextView timeText,
                                       TextView unreadCountText, EmojiconTextView messageText,
                                       TextView dateText, LinearLayout badgeLayout,
                                       LinearLayout rowLayout, View separator) {
        // One observable slot is reserved for the subclass to register an observed variable.
        super(_bindingComponent, _root, 1);
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.selectionOverlay = selectionOverlay;
        this.nameText = nameText;
        this.lastMessageText = lastMessageText;
        this.avatarImage = avatarImage;
        this.statusIcon = statusIcon;
        this.muteIcon = muteIcon;
        this.avatarContainer = avatarContainer;
        this.infoLayout = infoLayout;
        this.pinIcon = pinIcon;
        this.timeText = timeText;
        this.unreadCountText = unreadCountText;
        this.messageText = messageText;
        this.dateText = dateText;
        this.badgeLayout = badgeLayout;
        this.rowLayout = rowLayout;
        this.separator = separator;
    }

    /**
     * The setter takes a boxed Boolean, so callers may pass null. setSelectionMode takes a
     * primitive and cannot.
     */
    public abstract void setSelected(Boolean selected);

    public abstract void setDialog(DialogItem dialog);

    public abstract void setForwardTarget(ForwardHandler forwardTarget);

    public abstract void setSelection(ConversationPresenter selection);

    public abstract void setSelectionMode(boolean selectionMode);

    /**
     * Passing root only sets layout params; attach is false here, so the
     * caller adds the view itself.
     */
    public static ConversationsItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // The result is cast to this type. DataBindingUtil returns the binding registered for this
        // layout, which must extend this class.
        return (ConversationsItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_conversations_db, root, false,
                DataBindingUtil.getDefaultComponent());
    }
}
