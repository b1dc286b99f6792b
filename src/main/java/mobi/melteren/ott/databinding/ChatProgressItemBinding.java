/*
 * Binds a ConversationItem, held as the media message, to a shared-file row made of a file icon, a
 * name, a size and an included progress-action binding. On a new item or a full invalidation it
 * sets the icon, the name and the size, and passes the same item to the included
 * ChatProgressActionBinding. It then runs that child's pending work in the same pass, so the
 * child's label and wheel update together with the row. Dirty bits are 0x1 for the item, 0x2 for a
 * change reported by the child and 0x4 for a full invalidation.
 */
package mobi.melteren.ott.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import mobi.melteren.ott.R;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.componentsutils.useragent.ViewUtils;

public final class ChatProgressItemBinding extends SharedFileItemBinding {
    /**
     * Sized for the eight bound slots; the include at index 0 puts the progress-action layout in
     * slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"chat_progress_action_data_binding_list_item"}, new int[]{4},
                new int[]{R.layout.chat_progress_action_data_binding_list_item});
        // Views that have ids but no expressions take slots 5 to 7, which the private constructor
        // casts by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_line, 5);
        sViewsWithIds.put(R.id.center_anchor, 6);
        sViewsWithIds.put(R.id.textView3, 7);
    }

    private long mDirtyFlags = -1l;

    public ChatProgressItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChatProgressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[6], (ImageView) bindings[1], (View) bindings[5],
                (ChatProgressActionBinding) bindings[4], (FrameLayout) bindings[0],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[7]);
        this.fileIcon.setTag(null);
        this.container.setTag(null);
        this.name.setTag(null);
        this.size.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }

        // The child is invalidated too, so it also redoes every view on the next pass.
        progressAction.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, and it is checked after this binding's lock is
        // released.
        if (progressAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setMediaMessage(ConversationItem MediaMessage) {
        updateRegistration(0, MediaMessage);
        this.mediaMessage = MediaMessage;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (variableId == 21) {
            setMediaMessage((ConversationItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMediaMessage(fieldId);
            case 1:
                // Slot 1 reports changes from the child binding. The resulting bit 0x2 is outside
                // the 0x5 mask in executeBindings, so it only triggers a pass that runs the child.
                return onChangeProgressAction(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMediaMessage(int fieldId) {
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

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationItem mediaMessage = this.mediaMessage;
        // Mask 0x5 keeps the item bit 0x1 and the invalidation bit 0x4 and leaves out the child
        // bit 0x2.
        long changedFlags = dirtyFlags & 0x5L;
        EventType getDownloadEventType = null;
        String subtitle;
        DownloadState getDownloadState;
        String title;

        if (changedFlags != 0 && mediaMessage != null) {
            getDownloadState = mediaMessage.getDownloadState();
            title = mediaMessage.getFileName();
            // The event type is read straight from the item's conversation field, and only when an
            // item is present.
            getDownloadEventType = mediaMessage.conversation.eventType;
            subtitle = mediaMessage.getFormattedFileSize();
        } else {
            getDownloadState = null;
            title = null;
            subtitle = null;
        }
        if (changedFlags != 0) {
            ImageView fileIcon = this.fileIcon;
            if (fileIcon != null) {
                final Context context = fileIcon.getContext();

                // Any state other than FINISHED, including the null state of a missing item,
                // clears whatever Glide had loaded into the icon.
                if (getDownloadState != DownloadState.FINISHED) {
                    Glide.with(context).clear(fileIcon);
                } else {
                    // FILE and PUSH_TO_TALK get fixed drawables; other event types leave the icon
                    // as it was.
                    switch (getDownloadEventType) {
                        case FILE:
                            Glide.with(context)
                                    .load(Integer.valueOf(R.drawable.ic_file_share_media))
                                    .into(fileIcon);
                            break;
                        case PUSH_TO_TALK:
                            Glide.with(context)
                                    .load(Integer.valueOf(R.drawable.ic_voice_share_media))
                                    .into(fileIcon);
                            break;
                        default:
                            break;
                    }
                }
            }
            // This marks the child dirty with the same item; executeBindingsOn below applies that
            // change right away.
            this.progressAction.setConversation(mediaMessage);
            ViewUtils.setText(this.name, title);
            ViewUtils.setText(this.size, subtitle);
        }
        // Runs on every pass, even when no bit of this binding was set, so a change that only the
        // child reported is still applied.
        executeBindingsOn(progressAction);
    }
}
