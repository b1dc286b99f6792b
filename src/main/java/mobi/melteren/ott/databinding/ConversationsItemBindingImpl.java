package mobi.melteren.ott.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.helpers.FormatUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.EmojiconTextView;
import mobi.melteren.ott.view.conversation.forward.ForwardHandler;
import mobi.melteren.ott.view.main.conversations.presenter.ConversationPresenter;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.messagepreview.MessagePreview;

/**
 * Binds a dialog into a conversation-list row (list_item_conversations_db): avatar, title, last
 * message, time, mute mark and unread count; a tap on the row goes to the forward target, a long
 * press to the selection presenter. With selected set the unread count is hidden; in selection
 * mode the check box shows whether the dialog is picked.
 */
public final class ConversationsItemBindingImpl extends ConversationsItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.row_layout, 1);
        sViewsWithIds.put(R.id.avatar_container, 2);
        sViewsWithIds.put(R.id.avatar_image, 3);
        sViewsWithIds.put(R.id.check_box, 4);
        sViewsWithIds.put(R.id.selection_overlay, 5);
        sViewsWithIds.put(R.id.info_layout, 6);
        sViewsWithIds.put(R.id.status_icon, 7);
        sViewsWithIds.put(R.id.name_text, 8);
        sViewsWithIds.put(R.id.mute_icon, 9);
        sViewsWithIds.put(R.id.pin_icon, 10);
        sViewsWithIds.put(R.id.time_text, 11);
        sViewsWithIds.put(R.id.message_text, 12);
        sViewsWithIds.put(R.id.last_message_text, 13);
        sViewsWithIds.put(R.id.badge_layout, 14);
        sViewsWithIds.put(R.id.unread_count_text, 15);
        sViewsWithIds.put(R.id.date_text, 16);
        sViewsWithIds.put(R.id.separator, 17);
    }

    // dirty flag bits: 1 = dialog, 2 = selected, 4 = forward target, 8 = selection, 16 = selection mode, 32 = everything
    private long mDirtyFlags = -1L;

    public ConversationsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ConversationsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[0], (CheckBox) bindings[4], (View) bindings[5],
                (TextView) bindings[8], (TextView) bindings[13], (RoundAvatarImageView) bindings[3],
                (ImageView) bindings[7], (ImageView) bindings[9], (FrameLayout) bindings[2],
                (LinearLayout) bindings[6], (ImageView) bindings[10], (TextView) bindings[11],
                (TextView) bindings[15], (EmojiconTextView) bindings[12], (TextView) bindings[16],
                (LinearLayout) bindings[14], (LinearLayout) bindings[1], (View) bindings[17]);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setDialog(DialogItem dialog) {
        updateRegistration(0, dialog);
        this.mDialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setForwardTarget(ForwardHandler forwardTarget) {
        // read at tap time
        this.mForwardTarget = forwardTarget;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
    }

    @Override
    public void setSelection(ConversationPresenter selection) {
        // read at long-press time
        this.mSelection = selection;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        this.mSelectionMode = selectionMode;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 8:
                setDialog((DialogItem) variable);
                return true;
            case 12:
                setForwardTarget((ForwardHandler) variable);
                return true;
            case 31:
                setSelected((Boolean) variable);
                return true;
            case 32:
                setSelection((ConversationPresenter) variable);
                return true;
            case 33:
                setSelectionMode((Boolean) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogItem dialog = mDialog;
        if ((dirtyFlags & 0x33L) != 0 && dialog != null && dialog.dialogVo != null) {
            AvatarLoader.load(avatarImage, dialog.getAvatarUrl() != null ? dialog.getAvatarUrl() : dialog.getTitle(),
                    FormatUtils.getAvatarText(avatarImage.getContext(), dialog.getDialogKey()));
            nameText.setText(dialog.getTitle());
            messageText.setText(MessagePreview.getMessageText((Activity) messageText.getContext(), dialog));
            long updated = dialog.dialogVo.lastUpdated;
            timeText.setText(updated > 0 ? FormatUtils.formatListDate(timeText.getContext(), updated,
                    AppPrefSetting.getInstance().getLanguage()) : null);
            muteIcon.setVisibility(dialog.isMuted() ? View.VISIBLE : View.GONE);
            int unread = dialog.getUnreadCount();
            unreadCountText.setText(String.valueOf(unread));
            unreadCountText.setVisibility(unread > 0 && !Boolean.TRUE.equals(mSelected) ? View.VISIBLE : View.GONE);
            checkBox.setChecked(dialog.flagged);
            checkBox.setVisibility(mSelectionMode ? View.VISIBLE : View.GONE);
            selectionOverlay.setVisibility(mSelectionMode && dialog.flagged ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            rootView.setOnClickListener(v -> {
                if (mForwardTarget != null && mDialog != null)
                    mForwardTarget.onDialogClick(mDialog);
            });
            rootView.setOnLongClickListener(v -> {
                if (mSelection == null || mDialog == null)
                    return false;
                mSelection.onDialogLongClick(mDialog);
                return true;
            });
        }
    }
}
