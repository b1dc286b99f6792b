/*
 * Holds the views of a media-viewer list item for a video, plus the conversation item to show. The
 * views are a preview image, a play button and an included progress-action binding. A subclass
 * implements setMediaMessage and the binding pass. Instances come from inflate.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

public abstract class VideoMediaViewerItemBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final ChatProgressActionBinding progressAction;

    public final ImageButton playButton;

    protected VideoMediaViewerItemBinding(DataBindingComponent _bindingComponent, View _root
            , ImageView imageView
            , ChatProgressActionBinding progressAction
            , ImageButton playButton
    ) {
        // Two observed slots are reserved for the subclass's change listeners.
        super(_bindingComponent, _root, 2);
        this.imageView = imageView;
        this.progressAction = progressAction;
        // Contained registration lets this binding drive the progress binding's rebinds.
        this.setContainedBinding(this.progressAction);
        this.playButton = playButton;
    }

    public abstract void setMediaMessage(ConversationItem mediaMessage);

    /**
     * The view is inflated unattached; root only supplies layout parameters.
     */
    public static VideoMediaViewerItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (VideoMediaViewerItemBinding) DataBindingUtil.inflate(inflater, R.layout.media_viewer_video_list_item, root, false,
                DataBindingUtil.getDefaultComponent());
    }

    protected ConversationItem mediaMessage;
}
