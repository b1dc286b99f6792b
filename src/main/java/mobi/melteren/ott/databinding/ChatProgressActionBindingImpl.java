/*
 * Binds one ConversationItem to a download control made of a container, an action button, a text
 * label and a progress wheel. A call to setConversation, or a whole-item change reported by the
 * item, sets dirty bit 0x1, and invalidateAll sets bit 0x2; each of these requests a rebind.
 * executeBindings later takes and clears the flags under the lock, reads the progress, state, file
 * size and cache key from the item, and pushes them to the views. The label and the wheel follow
 * the download state, and the action button is handed to ViewUtils.setDownloadAction.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.componentsutils.useragent.ViewUtils;

public final class ChatProgressActionBindingImpl extends ChatProgressActionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a new or changed conversation and bit 0x2 a full invalidation; the starting -1
     * is overwritten with 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1l;

    public ChatProgressActionBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills four slots, which the private constructor casts by index: 0 container,
        // 1 action button, 2 progress wheel, 3 label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChatProgressActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[1], (LinearLayout) bindings[0]
                , (TextView) bindings[3], (ProgressWheel) bindings[2]);
        this.actionButton.setTag(null);
        this.container.setTag(null);
        this.label.setTag(null);
        this.progressWheel.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the button is set up even before a conversation is given;
        // with a null item the state is null and the label and wheel keep their layout defaults.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x2 lies inside the 0x3 mask in executeBindings, so the
            // next pass rebinds every view anyway.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means work is waiting; there are no included bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setConversation(ConversationItem Conversation) {
        // Listener slot 0 is the slot onFieldChange checks, so changes on the new item arrive
        // there as localFieldId 0.
        updateRegistration(0, Conversation);
        this.conversation = Conversation;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 21 that setVariable routes to this setter.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 21 is accepted; any other id returns false, so the caller knows the variable is
        // not part of this layout.
        if (variableId == 21) {
            setConversation((ConversationItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeConversation(fieldId);
    }

    private boolean onChangeConversation(int fieldId) {
        // Only field id 0 sets the dirty bit and returns true; any other field id returns false
        // and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // this pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationItem conversation = this.conversation;
        long changedFlags = dirtyFlags & 0x3L;
        DownloadState getDownloadState = null;
        long getDownloadFileSize;
        String getDownloadFileKey;
        int getDownloadProgress;

        // With a null conversation the defaults are used: size 0, no cache key, progress 0 and a
        // null state.
        if (changedFlags != 0 && conversation != null) {
            getDownloadProgress = conversation.getProgress();
            getDownloadState = conversation.getDownloadState();
            getDownloadFileSize = conversation.getFileSize();
            getDownloadFileKey = conversation.getCacheKey();
        } else {
            getDownloadFileSize = 0L;
            getDownloadFileKey = null;
            getDownloadProgress = 0;
        }
        if (changedFlags != 0) {
            ViewUtils.setDownloadAction(this.actionButton, getDownloadState, getDownloadFileKey);

            // A null state skips both switches, leaving the label and the wheel as they were.
            if (this.label != null && getDownloadState != null) {
                switch (getDownloadState) {
                    case NOT_STARTED:
                    case FINISHED:
                    case CANCEL:
                    case DELETED:
                    case ERROR:
                        this.label.setVisibility(View.GONE);
                        break;

                    case TRANSMITTING:
                        this.label.setVisibility(View.VISIBLE);
                        String labelValueOfGetDownloadProgressDownloadProgressGetDownloadFileSize100L = "0B | 0%";
                        // Outside 1..99 percent, or with an unknown size, the fixed "0B | 0%" text
                        // stays. The size is divided by 100 before it is multiplied: 2000 bytes at
                        // 40 gives 20 * 40 = 800, while 150 bytes at 50 gives 1 * 50 = 50.
                        if ((getDownloadFileSize > 0) && (getDownloadProgress > 0) && (getDownloadProgress < 100)) {
                            final int transferredSize = (int) (getDownloadFileSize / 100L * getDownloadProgress);
                            labelValueOfGetDownloadProgressDownloadProgressGetDownloadFileSize100L = ViewUtils.formatFileSize(this.label.getContext(), (float) transferredSize) + " | " + getDownloadProgress + "%";
                        }
                        this.label.setText(labelValueOfGetDownloadProgressDownloadProgressGetDownloadFileSize100L);
                        break;

                    default:
                        break;
                }
            }

            if (this.progressWheel != null && getDownloadState != null) {
                switch (getDownloadState) {
                    case NOT_STARTED:
                        this.progressWheel.setVisibility(View.GONE);
                        break;

                    case TRANSMITTING:
                        this.progressWheel.setVisibility(View.VISIBLE);
                        // Progress becomes a 0..1 fraction, so 40 gives 0.4; a progress of 0
                        // leaves the wheel at its previous value.
                        if (getDownloadProgress > 0) {
                            final float getDownloadProgress100 = getDownloadProgress * 0.01f;
                            this.progressWheel.setProgress(getDownloadProgress100);
                        }
                        break;

                    case FINISHED:
                        this.progressWheel.setVisibility(View.GONE);
                        break;

                    case CANCEL:
                        this.progressWheel.setVisibility(View.GONE);
                        break;
                    case DELETED:
                        this.progressWheel.setVisibility(View.GONE);
                        break;
                    case ERROR:
                        this.progressWheel.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
