/*
 * Abstract binding for the chat progress action layout. It exposes the layout's button, container,
 * label and ProgressWheel as final fields, and holds a ConversationItem variable whose setter a
 * concrete subclass implements.
 */
package mobi.melteren.ott.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.components.ProgressWheel;

public abstract class ChatProgressActionBinding extends ViewDataBinding {
    protected ConversationItem conversation;
    public final ImageButton actionButton;
    public final LinearLayout container;
    public final TextView label;
    public final ProgressWheel progressWheel;

    protected ChatProgressActionBinding(DataBindingComponent bindingComponent, View root_, ImageButton actionButton, LinearLayout container, TextView label, ProgressWheel progressWheel) {
        // The 1 tells ViewDataBinding how many local observable-field slots to reserve for this
        // binding.
        super(bindingComponent, root_, 1);
        this.actionButton = actionButton;
        this.container = container;
        this.label = label;
        this.progressWheel = progressWheel;
    }

    public abstract void setConversation(ConversationItem conversationItem);

}
