/*
 * Binds a GIF media-viewer item by pushing the current conversation item into the included
 * progress-action binding. Setters and observed-field callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits under the instance lock
 * and applies what they mark. The constructor ends with invalidateAll, so the first pass treats
 * every input as changed.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

import pl.droidsonroids.gif.GifImageView;

public final class GifMediaViewerItemBindingImpl extends GifMediaViewerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are four bound slots: 0 is the root, 1 is the included progress layout inside it,
        // and 2 and 3 are the GIF view and the play icon found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"chat_progress_action_data_binding_list_item"}
                , new int[]{1}
                , new int[]{R.layout.chat_progress_action_data_binding_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_gifView, 2);
        sViewsWithIds.put(R.id.play_gif_icon, 3);
    }

    /**
     * Bit 0x1 marks the media message, 0x2 a change inside the progress binding, and 0x4 a full
     * invalidate. It is read and written only under this object's lock.
     */
    private long dirtyFlags;

    public GifMediaViewerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GifMediaViewerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (GifImageView) bindings[2]
                , (ChatProgressActionBinding) bindings[1]
                , (ImageButton) bindings[3]
                , (RelativeLayout) bindings[0]
        );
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
        // The child is invalidated too, so a full refresh also redraws the progress view.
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
        // Pending work in the included binding also counts, even when this binding's own bits are
        // clear.
        if (progressAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setMediaMessage(ConversationItem mediaMessage) {
        // Slot 0 registers for change events from the new item in place of the previous one.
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
            // Field id 0 means every property of the item changed, so the whole message is marked
            // dirty. Other ids are ignored.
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
        // The bits are read and cleared in one locked step. A change arriving during binding then
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ConversationItem mediaMessage = this.mediaMessage;

        // 0x5 covers a new message or a full invalidate. A change inside the progress binding
        // alone does not push the message again.
        if ((dirtyFlags & 0x5L) != 0) {

            // Applying Bindings
            this.progressAction.setConversation(mediaMessage);
        }
        // This runs on every pass, so the child's own pending changes are applied even when none
        // of this binding's bits were set.
        executeBindingsOn(progressAction);

    }


}
