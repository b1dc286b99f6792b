/*
 * Renders one entry of a call-history group from a ConversationItem. It fills in date, time,
 * title, call-type icon, the count taken from the extra field, and styling that depends on the
 * row's position in its group. Setters and change callbacks OR bits into mDirtyFlags under the
 * object lock and then request a rebind. executeBindings takes a snapshot of the flags, clears
 * them, reads the conversation once and rewrites every view. Bit 0x1 marks a conversation change
 * and 0x2 a full invalidation, and either bit triggers the same complete refresh.
 */
package mobi.melteren.ott.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobi.melteren.componentsutils.helpers.FormatUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.componentsutils.useragent.ViewUtils;

public final class CallInfoItemBindingImpl extends CallInfoItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry ids are placed at fixed slots of the bindings array.
     * R.id.main_relativeLayout goes to slot 8, which the constructor passes on as iconLayout.
     * R.id.center_anchor goes to slot 9, which becomes centerAnchor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_relativeLayout, 8);
        sViewsWithIds.put(R.id.center_anchor, 9);
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings is already true before the
     * constructor's invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CallInfoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and collects 10 views into an array. Its indexes
        // must match the ones the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CallInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (RelativeLayout) bindings[2]
                , (View) bindings[9]
                , (TextView) bindings[1]
                , (ImageView) bindings[6]
                , (View) bindings[7]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // Clears the tags of the bound views once they are mapped. setRootTag then records this
        // binding on the root view.
        this.mainLayout.setTag(null);
        this.dateText.setTag(null);
        this.callTypeIcon.setTag(null);
        this.divider.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the views even if setConversation is
        // never called. With no conversation, the views show the defaults: timestamp 0, no title,
        // and position 0, which leaves the backgrounds untouched.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, replacing any pending bits with 0x2. executeBindings
            // handles 0x2 exactly like 0x1, so nothing is lost.
            mDirtyFlags = 0x2L;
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
        // Only slot 0 is observed, which is the conversation registered in setConversation. Any
        // other slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onConversationChanged(fieldId);
    }

    private boolean onConversationChanged(int fieldId) {
        // field id 0 means that every property of the conversation changed
        if (fieldId == 0) {
            synchronized (this) {
                // Returning true tells the base binding that a rebind is needed.
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        // A notification for a single property (a non-zero id) is ignored, so only whole-object
        // notifications refresh the row.
        return false;
    }

    @Override
    public final void setConversation(ConversationItem Conversation) {
        // Moves the observer from the previous conversation to the new one in slot 0, so its
        // change notifications reach onFieldChange.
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
        // 21 is the only variable id this binding accepts. Any other id returns false, telling the
        // caller the layout has no such variable.
        if (variableId == 21) {
            setConversation((ConversationItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock. A change that arrives while binding runs
        // sets fresh bits and schedules another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ConversationExtra = null;
        EventType ConversationEventType = null;
        long ConversationTimestamp = 0;
        DirectionType ConversationDirection = null;
        int ConversationPosition = 0;
        ConversationItem Conversation = mConversation;
        // 0x3 covers both the conversation bit and the full-refresh bit. If the conversation is
        // null, the local defaults stay as they are: null event type, direction and extra,
        // timestamp 0 and position 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Conversation != null) {
                ConversationEventType = Conversation.conversation.eventType;
                ConversationTimestamp = Conversation.conversation.sendTime;
                ConversationExtra = Conversation.conversation.extra;
                ConversationDirection = Conversation.conversation.directionType;
                ConversationPosition = Conversation.position;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            RelativeLayout mainLayout = this.mainLayout;
            if (mainLayout != null) {
                Context context = mainLayout.getContext();
                // Position picks the corner background: 1 top, 2 bottom, 3 all corners, 4 none.
                // Any other value, including 0, keeps whatever background the layout already had.
                switch (ConversationPosition) {
                    case 1:
                        ViewUtils.setBackground(mainLayout,
                                ContextCompat.getDrawable(context, R.drawable.call_history_top_corner_around_list_bg));
                        break;
                    case 2:
                        ViewUtils.setBackground(mainLayout,
                                ContextCompat.getDrawable(context,
                                R.drawable.call_history_bottom_corner_around_list_bg));
                        break;
                    case 3:
                        ViewUtils.setBackground(mainLayout,
                                ContextCompat.getDrawable(context, R.drawable.call_history_all_corner_around_list_bg));
                        break;
                    case 4:
                        ViewUtils.setBackground(mainLayout,
                                ContextCompat.getDrawable(context, R.drawable.call_history_not_corner_around_list_bg));
                        break;
                    default:
                        break;
                }
            }
            TextView dateText = this.dateText;
            if (dateText != null) {
                // The header date is formatted with the language from AppPrefSetting. When
                // ViewUtils.shouldLocalizeDigits is true, the digits are then localized.
                String dateText_ = FormatUtils.formatHeaderDate(dateText.getContext(), ConversationTimestamp,
                        AppPrefSetting.getInstance().getLanguage());
                if (ViewUtils.shouldLocalizeDigits()) {
                    dateText.setText(ViewUtils.localizeDigits(dateText_));
                } else {
                    dateText.setText(dateText_);
                }
            }
            if (dateText != null) {
                // Positions 1 and 3 show the date header, while 2 and 4 hide it. Going by the
                // backgrounds, a group of three rows is 1, 4, 2, so only the first row shows the
                // date. Other positions leave the visibility unchanged.
                switch (ConversationPosition) {
                    case 1:
                        dateText.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        dateText.setVisibility(View.GONE);
                        break;
                    case 3:
                        dateText.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        dateText.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            // The icon is picked from the event type and direction together. This call is made
            // without a null check on the view.
            ViewUtils.setCallTypeIcon(callTypeIcon, ConversationEventType, ConversationDirection);
            View divider = this.divider;
            if (divider != null) {
                // Visibility here is the inverse of the date header. Positions 2 and 4 show a
                // divider and 1 and 3 hide it. In the group 1, 4, 2, the second and third rows get
                // dividers.
                switch (ConversationPosition) {
                    case 1:
                        divider.setVisibility(View.GONE);
                        break;
                    case 2:
                        divider.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        divider.setVisibility(View.GONE);
                        break;
                    case 4:
                        divider.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            TextView titleView = this.titleText;
            if (titleView != null) {
                String titleText = null;
                // MISSED_CALL gives the missed title. CALL gives incoming when the direction is
                // IN, and outgoing for any other direction, including null. Every other event type
                // leaves titleText null, and that null is still passed to setText.
                if (ConversationEventType == EventType.MISSED_CALL) {
                    titleText = ResourceUtils.getString(R.string.missed_call);
                } else if (ConversationEventType == EventType.CALL) {
                    if (ConversationDirection == DirectionType.IN) {
                        titleText = ResourceUtils.getString(R.string.incoming_call);
                    } else {
                        titleText = ResourceUtils.getString(R.string.outgoing_call);
                    }
                }
                if (ViewUtils.shouldLocalizeDigits()) {
                    titleView.setText(ViewUtils.localizeDigits(titleText));
                } else {
                    titleView.setText(titleText);
                }
            }
            TextView timeView = this.timeText;
            if (timeView != null) {
                // The time shares the same send timestamp as the date header but uses a separate
                // formatter.
                String timeText = FormatUtils.formatTime(timeView.getContext(), ConversationTimestamp);
                if (ViewUtils.shouldLocalizeDigits()) {
                    timeView.setText(ViewUtils.localizeDigits(timeText));
                } else {
                    timeView.setText(timeText);
                }
            }
            TextView countView = this.countText;
            if (countView != null) {
                // shows whichever of the two comma-separated parts starts with a digit
                String[] split = ConversationExtra == null ? new String[0] : ConversationExtra.split(",");
                String countText = "";
                if (split.length == 2) {
                    // Each part is trimmed only for the test, so the stored value keeps its
                    // spacing. For example, extra "abc, 3" fails on "abc", then matches " 3", and
                    // the view shows " 3". An extra with one part or three parts, or a null extra,
                    // leaves an empty count.
                    if (!split[0].trim().isEmpty() && Character.isDigit(split[0].trim().charAt(0))) {
                        countText = split[0];
                    } else if (!split[1].trim().isEmpty() && Character.isDigit(split[1].trim().charAt(0))) {
                        countText = split[1];
                    }
                }
                if (ViewUtils.shouldLocalizeDigits()) {
                    // countText is never null at this point. An empty count hides the view and
                    // keeps its old text. Otherwise the view gets the new text and becomes
                    // visible.
                    if (countText == null || countText.isEmpty()) {
                        countView.setVisibility(View.GONE);
                    } else {
                        countView.setText(ViewUtils.localizeDigits(countText));
                        countView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (countText == null || countText.isEmpty()) {
                        countView.setVisibility(View.GONE);
                    } else {
                        countView.setText(countText);
                        countView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
