/*
 * Holds the views of a media-viewer list item that shows an animated GIF with a play icon, plus an
 * included progress-action binding, and keeps the conversation item to display. A subclass
 * supplies setMediaMessage and the binding pass. Callers create an instance through inflate and
 * then set the item.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

import pl.droidsonroids.gif.GifImageView;

public abstract class GifMediaViewerItemBinding extends ViewDataBinding {

    public final GifImageView gifView;

    public final ChatProgressActionBinding progressAction;

    public final ImageButton playIcon;

    public final RelativeLayout root;

    protected GifMediaViewerItemBinding(DataBindingComponent _bindingComponent, View _root
            , GifImageView gifView
            , ChatProgressActionBinding progressAction
            , ImageButton playIcon
            , RelativeLayout root
    ) {
        // The 2 reserves two observed slots, which the implementation uses for the media message
        // and the included progress binding.
        super(_bindingComponent, _root, 2);
        this.gifView = gifView;
        this.progressAction = progressAction;
        // Registering the included binding as contained lets this binding drive its rebinding.
        this.setContainedBinding(this.progressAction);
        this.playIcon = playIcon;
        this.root = root;
    }

    public abstract void setMediaMessage(ConversationItem mediaMessage);

    /**
     * The view is not attached to the parent, which only supplies layout parameters.
     */
    public static GifMediaViewerItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (GifMediaViewerItemBinding) DataBindingUtil.inflate(inflater, R.layout.media_viewer_gif_list_item, root, false,
                DataBindingUtil.getDefaultComponent());
    }

    protected ConversationItem mediaMessage;
}
