/*
 * Declares the binding for a conversation media item: an image view, its container and a duration
 * text, plus a ConversationItem variable whose setter a subclass implements. The single local
 * field slot passed up lets the subclass observe that item.
 */
package mobi.melteren.ott.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import mobi.melteren.ott.provider.conversations.ConversationItem;

public abstract class ConversationItemBinding extends ViewDataBinding {

    
    public final ImageView imageView;
    
    public final LinearLayout container;
    
    public final TextView durationText;
    protected ConversationItem conversation;

    protected ConversationItemBinding(DataBindingComponent bindingComponent, View root, 
                                ImageView imageView,
                                 LinearLayout container,
                                 TextView durationText
) {
        super(bindingComponent, root, 1);

        this.imageView = imageView;
        this.container = container;
        this.durationText = durationText;
    }

    public abstract void setConversation(ConversationItem conversation);

}
