/*
 * Holds the views of a media-viewer list item that shows a zoomable photo, plus an included
 * progress-action binding, and keeps the conversation item to display. A subclass implements
 * setMediaMessage and the binding pass. Callers obtain instances from inflate.
 */
package mobi.melteren.ott.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

import uk.co.senab.photoview.PhotoView;

public abstract class PhotoMediaViewerItemBinding extends ViewDataBinding {

    public final PhotoView photoView;

    public final ChatProgressActionBinding progressAction;

    public final RelativeLayout root;

    protected PhotoMediaViewerItemBinding(DataBindingComponent _bindingComponent, View _root
            , PhotoView photoView
            , ChatProgressActionBinding progressAction
            , RelativeLayout root
    ) {
        // Two observed slots are reserved, which the implementation uses for the message and the
        // included progress binding.
        super(_bindingComponent, _root, 2);
        this.photoView = photoView;
        this.progressAction = progressAction;
        // Marking the progress binding as contained lets this binding rebind it.
        this.setContainedBinding(this.progressAction);
        this.root = root;
    }

    public abstract void setMediaMessage(ConversationItem mediaMessage);

    /**
     * The view is inflated unattached; root only supplies layout parameters.
     */
    public static PhotoMediaViewerItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        return (PhotoMediaViewerItemBinding) DataBindingUtil.inflate(inflater, R.layout.media_viewer_photo_list_item, root, false,
                DataBindingUtil.getDefaultComponent());
    }

    protected ConversationItem mediaMessage;
}
