/*
 * Binds a ConversationItem to a shared-media card whose own views take no data; the work goes to
 * two included bindings, the progress action and the share bottom view. On a new item or a full
 * invalidation it passes the same item to both children. Then, on every pass, it runs both
 * children's pending bindings. Dirty bits are 0x1 for the item, 0x2 and 0x4 for changes reported
 * by the progress and bottom children, and 0x8 for a full invalidation.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;

public final class SharedMediaItemBinding extends SharedMediaPhotoItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both includes sit inside the FrameLayout in slot 1: the progress action goes in slot 2
        // and the bottom view in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
                , new String[]{"chat_progress_action_data_binding_list_item", "include_share_media_bottom_view"}
                , new int[]{2, 3}
                , new int[]{R.layout.chat_progress_action_data_binding_list_item, R.layout.include_share_media_bottom_view});
        sViewsWithIds = new SparseIntArray();
        // The content image view has an id but no expression, so it takes slot 4.
        sViewsWithIds.put(R.id.content_imageView, 4);
    }

    private long mDirtyFlags = -1l;

    public SharedMediaItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills five slots: 0 card, 1 root frame, 2 progress child, 3 bottom child, 4
        // thumbnail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SharedMediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[1], (ImageView) bindings[4], (ConversationItemBinding) bindings[3]
                , (ChatProgressActionBinding) bindings[2], (CardView) bindings[0]);
        this.rootLayout.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }

        // Both children are invalidated, so each one rebinds fully in the same pass.
        progressAction.invalidateAll();
        shareBottomView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in either child counts; the children are checked after this binding's lock
        // is released.
        if (progressAction.hasPendingBindings()) {
            return true;
        }
        if (shareBottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setConversation(ConversationItem Conversation) {
        // Listener slot 0 holds the item; slots 1 and 2 belong to the two children.
        updateRegistration(0, Conversation);
        this.mConversation = Conversation;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (variableId == 21) {
            setConversation((ConversationItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 and 2 are the included bindings, as set up by setContainedBinding in the base
        // class.
        switch (localFieldId) {
            case 0:
                return onChangeConversation(fieldId);
            case 1:
                return onChangeProgressAction(fieldId);
            case 2:
                return onChangeShareBottomView(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeConversation(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeProgressAction(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeShareBottomView(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationItem conversation = mConversation;

        // 0x9 combines the item bit 0x1 and the invalidation bit 0x8. A pass caused only by a
        // child, through 0x2 or 0x4, does not hand the item out again.
        if ((dirtyFlags & 0x9L) != 0) {
            this.shareBottomView.setConversation(conversation);
            this.progressAction.setConversation(conversation);
        }
        // The children run on every pass, progress action first, so their own changes are applied
        // even when this binding changed nothing.
        executeBindingsOn(progressAction);
        executeBindingsOn(shareBottomView);
    }
}
