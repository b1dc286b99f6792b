/*
 * Binds a call list row from a ConversationItem: status marker, avatar, call-type icon, display
 * name and list date. A listener handles taps on the call button. Setters OR dirty bits under the
 * object lock and request a rebind, and executeBindings takes a snapshot of the bits, clears them
 * and rewrites the affected views. A single ClickListener is created in the constructor and
 * forwards taps to onItemClick. onItemClick reads the current listener and conversation at tap
 * time, so a later setter takes effect without the button being rebound.
 */
package mobi.melteren.ott.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.helpers.FormatUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.listeners.ClickListener;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.main.callslist.CallsItemListener;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.componentsutils.useragent.ViewUtils;

public final class CallsItemBindingImpl extends CallsItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.center_anchor goes to slot 7, which the constructor passes on as anchorView.
        sViewsWithIds.put(R.id.center_anchor, 7);
    }

    // dirty flag bits: 1 = conversation, 2 = calls item listener, 4 = everything
    private long mDirtyFlags = -1L;
    /**
     * The root FrameLayout, taken from slot 0. The constructor uses it only to clear its tag.
     */
    private final FrameLayout mboundView0;
    /**
     * Created once, with callback id 1. It is attached to callButton only during a full refresh.
     */
    private final View.OnClickListener mCallback1;

    public CallsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CallsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (View) bindings[7]
                , (View) bindings[6]
                , (RoundAvatarImageView) bindings[1]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.statusView.setTag(null);
        this.avatarImage.setTag(null);
        this.callButton.setTag(null);
        this.callTypeIcon.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the field is already set when the first binding pass
        // attaches it to the button.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit that attaches the click listener. Setting the conversation or
            // the listener never re-attaches it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onConversationChanged(fieldId);
    }

    private boolean onConversationChanged(int fieldId) {
        // field id 0 means that every property of the conversation changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setCallsItem(CallsItemListener CallsItem) {
        this.mCallsItem = CallsItem;
        synchronized (this) {
            // executeBindings tests only 0x5 and 0x4, so this bit on its own updates no view. The
            // new listener is picked up at the next tap through mCallsItem.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void setConversation(ConversationItem Conversation) {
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
        // 21 selects the conversation and 22 the listener. Any other id returns false.
        if (variableId == 21) {
            setConversation((ConversationItem) variable);
            return true;
        }
        if (variableId == 22) {
            setCallsItem((CallsItemListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ConversationAvatarPath = null;
        EventType ConversationEventType = null;
        long ConversationTimestamp = 0;
        String ConversationDisplayName = null;
        DirectionType ConversationDirection = null;
        String ConversationDialogTitle = null;
        ConversationItem Conversation = mConversation;
        int ConversationForStatusViewRes0 = 0;
        // 0x5 means the conversation changed or everything is invalid.
        if ((dirtyFlags & 0x5L) != 0) {
            int ConversationStatus = 0;
            if (Conversation != null) {
                ConversationDisplayName = Conversation.getDisplayName();
                ConversationEventType = Conversation.conversation.eventType;
                ConversationTimestamp = Conversation.conversation.sendTime;
                ConversationAvatarPath = Conversation.conversation.party;
                ConversationDirection = Conversation.conversation.directionType;
                ConversationStatus = Conversation.getStatus().ordinal();
                ConversationDialogTitle = Conversation.getStatusText();
            }
            // A status ordinal of 0 makes the status view INVISIBLE, so it keeps its space, and
            // any other ordinal makes it VISIBLE. A null conversation leaves the status at 0,
            // which hides the marker.
            boolean ConversationForStatusView = (ConversationStatus == 0);
            if ((dirtyFlags & 0x5L) != 0) {
                if (ConversationForStatusView) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            ConversationForStatusViewRes0 = ConversationForStatusView ?
                    View.INVISIBLE
                    : View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.statusView.setVisibility(ConversationForStatusViewRes0);
            RoundAvatarImageView avatarImage = this.avatarImage;
            if (avatarImage != null) {
                // The avatar gets the conversation's status text and an avatar text derived from
                // its party by FormatUtils.
                AvatarLoader.load(avatarImage, ConversationDialogTitle,
                        FormatUtils.getAvatarText(avatarImage.getContext(), ConversationAvatarPath));
            }
            ViewUtils.setCallTypeIcon(this.callTypeIcon, ConversationEventType, ConversationDirection);
            // The display name is written into the view named timeText.
            ViewUtils.setText(timeText, ConversationDisplayName);
            TextView durationText = this.durationText;
            if (durationText != null) {
                // The view named durationText shows the send time in list format, using the
                // language from AppPrefSetting.
                String language = AppPrefSetting.getInstance().getLanguage();
                durationText.setText(FormatUtils.formatListDate(durationText.getContext(), ConversationTimestamp,
                        language));
            }
        }
        // Attaching only on a full refresh keeps the same listener on the button across
        // conversation updates.
        if ((dirtyFlags & 0x4L) != 0) {
            this.callButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position) {
        CallsItemListener callsItem = mCallsItem;
        ConversationItem callsItemConversation = mConversation;
        // Ignores taps until both listener and conversation have been set; the value passed is the
        // conversation's party (the contact).
        if (callsItem != null && callsItemConversation != null) {
            callsItem.onCallClick(callsItemConversation.conversation.party);
        }
    }
}
