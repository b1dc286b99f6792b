/*
 * Holds the views of a shared-file list row, together with the conversation item the row shows.
 * The views are a file icon with its background, a selection overlay, name, size and date texts, a
 * container, and an included progress-action binding. A subclass implements setMediaMessage and
 * the binding pass. Rows are created through inflate.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

public abstract class SharedFileItemBinding extends ViewDataBinding {

    public final View fileIconBackground;

    public final ImageView fileIcon;

    public final View selectedOverlay;

    public final ChatProgressActionBinding progressAction;

    public final FrameLayout container;

    public final TextView name;

    public final TextView size;

    public final TextView date;

    protected SharedFileItemBinding(DataBindingComponent _bindingComponent, View _root
            , View fileIconBackground
            , ImageView fileIcon
            , View selectedOverlay
            , ChatProgressActionBinding progressAction
            , FrameLayout container
            , TextView name
            , TextView size
            , TextView date
    ) {
        // Two observed slots are reserved for this binding's change listeners.
        super(_bindingComponent, _root, 2);
        this.fileIconBackground = fileIconBackground;
        this.fileIcon = fileIcon;
        this.selectedOverlay = selectedOverlay;
        this.progressAction = progressAction;
        // Registers the included progress binding as contained, so its rebinding is driven from
        // this binding.
        this.setContainedBinding(this.progressAction);
        this.container = container;
        this.name = name;
        this.size = size;
        this.date = date;
    }

    public abstract void setMediaMessage(ConversationItem mediaMessage);

    /**
     * Inflates the shared-file layout without attaching it; root only supplies layout parameters.
     */
    public static SharedFileItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (SharedFileItemBinding) DataBindingUtil.inflate(inflater, R.layout.shared_file_list_item, root, false,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * This is the item to show, kept for the subclass's binding pass.
     */
    protected ConversationItem mediaMessage;
}
