/*
 * Binds a video media-viewer item by passing the conversation item to the included progress-action
 * binding. Setters and change callbacks set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock, applies them, then always runs the
 * child's pending bindings. The root layout is kept privately here rather than in the base type.
 * Construction ends with invalidateAll, so the first pass binds everything.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

public final class VideoMediaViewerItemBindingImpl extends VideoMediaViewerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are four slots: 0 is the root, 1 the included progress layout, 2 the preview image
        // and 3 the play button, the last two found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"chat_progress_action_data_binding_list_item"}
                , new int[]{1}
                , new int[]{R.layout.chat_progress_action_data_binding_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_imageView, 2);
        sViewsWithIds.put(R.id.play_button_image, 3);
    }

    /**
     * Bit 0x1 is the media message, 0x2 a change inside the progress binding, and 0x4 a full
     * invalidate. It is guarded by this object's lock.
     */
    private long dirtyFlags;
    private final RelativeLayout root;

    public VideoMediaViewerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VideoMediaViewerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2]
                , (ChatProgressActionBinding) bindings[1]
                , (ImageButton) bindings[3]
        );
        this.dirtyFlags = -1;
        // The root is slot 0 and is not passed to the base constructor, so it is held here.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // A full refresh reaches the child binding as well.
        this.progressAction.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending bindings also count as pending here.
        if (progressAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setMediaMessage(ConversationItem mediaMessage) {
        // Slot 0 watches the new item instead of the previous one.
        this.updateRegistration(0, mediaMessage);
        this.mediaMessage = mediaMessage;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 21 is the one setVariable accepts for this item.
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 21) {
            setMediaMessage((ConversationItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMediaMessage(fieldId);
            case 1:
                return onChangeProgressAction(fieldId);
        }
        return false;
    }

    private boolean onChangeMediaMessage(int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole item changed. Other ids are ignored.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeProgressAction(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The locked snapshot-and-clear keeps changes made during binding for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ConversationItem mediaMessage = this.mediaMessage;

        // 0x5 is a new message or a full invalidate. Bit 0x2 alone does not resend the message.
        if ((dirtyFlags & 0x5L) != 0) {

            // Applying Bindings
            this.progressAction.setConversation(mediaMessage);
        }
        // This runs on each pass so the child applies its own changes.
        executeBindingsOn(progressAction);

    }


}
