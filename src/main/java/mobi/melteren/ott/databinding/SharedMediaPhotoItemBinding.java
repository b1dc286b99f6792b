/*
 * Abstract base for the shared media photo row. It holds the row's views, its two included
 * bindings and the conversation variable, and leaves setConversation and the binding logic to the
 * concrete class. Its constructor reserves three listener slots and registers both included
 * bindings as children of this binding.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

public abstract class SharedMediaPhotoItemBinding extends ViewDataBinding {
    protected ConversationItem mConversation;
    public final FrameLayout rootLayout;
    public final ChatProgressActionBinding progressAction;
    public final CardView cardView;
    public final ImageView thumbnail;
    public final ConversationItemBinding shareBottomView;

    protected SharedMediaPhotoItemBinding(DataBindingComponent bindingComponent, View root
            , FrameLayout rootLayout, ImageView thumbnail, ConversationItemBinding shareBottomView
            , ChatProgressActionBinding ProgressAction, CardView cardView) {
        // Three listener slots: 0 for the conversation, and 1 and 2 for the included bindings,
        // matching the slots the concrete onFieldChange handles.
        super(bindingComponent, root, 3);
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.shareBottomView = shareBottomView;
        setContainedBinding(this.shareBottomView);
        this.progressAction = ProgressAction;
        setContainedBinding(this.progressAction);
        this.cardView = cardView;
    }

    public static SharedMediaPhotoItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // Inflates shared_media_photo_list_item without attaching it to root. The result is cast,
        // so that layout must produce a subclass of this type.
        return (SharedMediaPhotoItemBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.shared_media_photo_list_item, root, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setConversation(ConversationItem Conversation);
}
