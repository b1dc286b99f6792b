/*
 * Fills one contact row of the forward screen from a ChatItem: name, status line, avatar with
 * badge, divider and a selection checkbox. The constructor looks up the views once, applies theme
 * colours, reads the language preference and routes every touch on the row to the checkbox. bind
 * then writes the per-item data, reads the checked state from ForwardActivity.selectedDialogs by
 * user id, and shows or removes the checkbox by showCheckBox. The Activity given to the
 * constructor must be a ForwardActivity, because bind casts it.
 */
package mobi.melteren.ott.view.conversation.forward.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.chat.ChatItem;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.forward.ForwardActivity;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class ContactViewHolder extends BaseViewHolder<ListItem> {

    private Activity activity;

    private TextView nameText;
    private TextView statusText;
    private RoundAvatarImageView avatarImage;
    private View dividerLine;
    private CheckBox checkBox;
    /**
     * Read once in the constructor, so a language change only shows in holders created afterwards.
     */
    private String language;
    /**
     * Fixed for the holder's life; bind sets the checkbox to VISIBLE or GONE by it.
     */
    private final boolean showCheckBox;
    private FrameLayout rootLayout;
    private boolean selectionPending = false;

    public ContactViewHolder(Activity activity, LayoutInflater inflater, ViewGroup parent, boolean showCheckBox) {
        super(inflater, parent, R.layout.list_item_contacts_without_invite, null);
        this.activity = activity;
        this.showCheckBox = showCheckBox;

        dividerLine = itemView.findViewById(R.id.divider_line);
        avatarImage = itemView.findViewById(R.id.imageView1);
        nameText = itemView.findViewById(R.id.textView1);
        statusText = itemView.findViewById(R.id.textView2);
        language = AppPrefSetting.getInstance().getLanguage();
        checkBox = itemView.findViewById(R.id.checkBox);
        rootLayout = itemView.findViewById(R.id.root_frameLayout);

        // Touches anywhere on the row are forwarded to the center of the checkbox
        rootLayout.setOnTouchListener((view, motionEvent) -> {
            // The point is in the checkbox's own coordinates and uses integer division; for
            // example, width 48 and right padding 8 give x = 20.
            float eventX = (checkBox.getWidth() - checkBox.getPaddingRight()) / 2;
            float eventY = (checkBox.getHeight()) / 2;
            // The copy keeps the original down time, event time and action, so the checkbox sees
            // the same down, move and up sequence as the row.
            final MotionEvent event = MotionEvent.obtain(motionEvent.getDownTime(),
                    motionEvent.getEventTime(),
                    motionEvent.getAction(),
                    eventX,
                    eventY,
                    motionEvent.getMetaState());
            checkBox.dispatchTouchEvent(event);
            // Returning false leaves the event unconsumed, so the row's own touch handling still
            // runs.
            return false;
        });

        // Theme colours are set once here and stay on the holder when it is recycled.
        ViewUtils.setBackgroundColor(dividerLine, UIThemeManager.getmInstance().getLine_divider_in_main_activity_color());
        ViewUtils.setTextColor(nameText,  UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(statusText,UIThemeManager.getmInstance().getText_secondary_color());
    }

    @Override
    public void bind(ListItem listItem) {
        ChatItem chatItem = (ChatItem) listItem;

        // With language "fa", the name and status go through toPersianDigits; the other branch
        // sets them unchanged.
        if (language.equals("fa")) {
            nameText.setText(ViewUtils.toPersianDigits(chatItem.getDisplayTitle()));
            String status;
            // A null or empty statusText falls back to a fixed string resource.
            if (chatItem.entry.statusText != null && !chatItem.entry.statusText.isEmpty()) {
                status = chatItem.entry.statusText;
            } else {
                status = ResourceUtils.getString(R.string.im_using_soroush);
            }
            statusText.setText(ViewUtils.toPersianDigits(status));
        } else {
            nameText.setText(chatItem.getDisplayTitle());
            if (chatItem.entry.statusText != null && !chatItem.entry.statusText.isEmpty()) {
                statusText.setText(chatItem.entry.statusText);
            } else {
                statusText.setText(ResourceUtils.getString(R.string.im_using_soroush));
            }

        }

        String avatar = chatItem.entry.photoPath;
        int badge = chatItem.getBadgeCount();
        // The photo path and the badge count go to AvatarLoader together.
        AvatarLoader.load(avatarImage, avatar, badge);
        // INVISIBLE keeps the divider's space, so the first row has the same height as the others.
        if (chatItem.position == 0)
            dividerLine.setVisibility(View.INVISIBLE);
        else
            dividerLine.setVisibility(View.VISIBLE);

        // The checked state is re-read on every bind because holders are reused, and a previous
        // item's state would otherwise remain.
        boolean selected = ((ForwardActivity) activity).selectedDialogs.containsKey(chatItem.entry.userId);
        checkBox.setChecked(selected);
        if (showCheckBox)
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);

        ViewUtils.setTextColor(checkBox, UIThemeManager.getmInstance().getAccent_color());
    }

}
