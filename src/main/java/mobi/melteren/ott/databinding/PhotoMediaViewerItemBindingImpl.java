/*
 * Binds a photo media-viewer item by handing the current conversation item to its included
 * progress-action binding. Setting the item or observing a change sets bits in dirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits under the lock, applies them, then
 * always runs the child's pending bindings. Construction ends with invalidateAll, so the first
 * pass treats every input as changed.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

import uk.co.senab.photoview.PhotoView;

public final class PhotoMediaViewerItemBindingImpl extends PhotoMediaViewerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are three slots: 0 is the root, 1 the included progress layout, and 2 the photo
        // view located by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"chat_progress_action_data_binding_list_item"}
                , new int[]{1}
                , new int[]{R.layout.chat_progress_action_data_binding_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_imageView, 2);
    }

    /**
     * Bit 0x1 is the media message, 0x2 a change inside the progress binding, and 0x4 a full
     * invalidate. It is read and written under this object's lock.
     */
    private long dirtyFlags;

    public PhotoMediaViewerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoMediaViewerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (PhotoView) bindings[2]
                , (ChatProgressActionBinding) bindings[1]
                , (RelativeLayout) bindings[0]
        );
        // This value holds only until invalidateAll below narrows it to 0x4.
        this.dirtyFlags = -1;
        this.root.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so a full refresh redraws the progress view.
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
        // The child's pending work counts as pending for this binding.
        if (progressAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setMediaMessage(ConversationItem mediaMessage) {
        // Slot 0 observes the new item in place of the previous one.
        this.updateRegistration(0, mediaMessage);
        this.mediaMessage = mediaMessage;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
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
            // Field id 0 signals that the whole item changed. Other property ids are ignored.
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
        // Taking and clearing the bits in one locked step keeps changes made during binding for
        // the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ConversationItem mediaMessage = this.mediaMessage;

        // Only a new message or a full invalidate pushes the message. Bit 0x2 alone does not.
        if ((dirtyFlags & 0x5L) != 0) {

            // Applying Bindings
            this.progressAction.setConversation(mediaMessage);
        }
        // This runs on each pass so the child applies its own pending changes.
        executeBindingsOn(progressAction);

    }


}
