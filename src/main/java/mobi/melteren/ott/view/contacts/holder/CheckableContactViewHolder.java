/*
 * Shows one ContactItem row with a checkbox and reports the user's check changes to a
 * ContactSelectionListener as select or deselect calls keyed by the contact id. A touch anywhere
 * on the root layout is re-dispatched to the checkbox, so the whole row toggles it. Both the touch
 * forwarding and the reporting read the bound item through getItem() and act only when that item
 * is enabled. bind sets the checkbox state while suppressCheckEvents is true, so rebinding a
 * recycled row does not produce selection callbacks.
 */
package mobi.melteren.ott.view.contacts.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.componentsutils.view.roundavatarimageview.RoundAvatarImageView;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.contacts.selection.ContactSelectionListener;
import mobi.melteren.ott.view.contacts.item.ContactItem;
import mobi.melteren.ott.view.tools.AvatarLoader;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class CheckableContactViewHolder extends BaseViewHolder<ListItem> {

    private Activity activity;
    private View dividerView;
    private RoundAvatarImageView avatarView;
    private TextView nameView;
    private TextView subtitleView;
    private CheckBox checkBox;
    private FrameLayout rootLayout;

    private String language;
    private ContactSelectionListener selectionListener;
    // Set while binding so that programmatic check changes are not reported
    private boolean suppressCheckEvents = false;

    public CheckableContactViewHolder(Activity pActivity, LayoutInflater pLayoutInflater, ViewGroup viewGroup, final ContactSelectionListener pSelectionListener) {
        super(pLayoutInflater, viewGroup, R.layout.list_item_checkable_contacts, null);
        activity = pActivity;
        selectionListener = pSelectionListener;

        dividerView = itemView.findViewById(R.id.divider_line);
        avatarView = (RoundAvatarImageView) itemView.findViewById(R.id.imageView1);
        nameView = (TextView) itemView.findViewById(R.id.textView1);
        subtitleView = (TextView) itemView.findViewById(R.id.textView2);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);

        // Read once at construction, so a later language change does not reach existing holders.
        // bind compares it with "fa" to decide whether to use Persian digits.
        language = AppPrefSetting.getInstance().getLanguage();

        // Touches on the row are sent to the checkbox rather than handled by the row itself.
        rootLayout.setOnTouchListener((v, event) -> forwardTouchToCheckBox(v, event));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
    }

    /**
     * Rebuilds the event at a point inside the checkbox so the checkbox's own hit test accepts it,
     * wherever the row was touched. The offsets are divided as integers before they become floats.
     * For example, a 48-pixel-wide box with 8 pixels of right padding gives x = (48 - 8) / 2 = 20.
     * Returning false leaves the event unconsumed by the row.
     */
    private boolean forwardTouchToCheckBox(View v, MotionEvent event) {
        if (((ContactItem) getItem()).enabled) {
            float x = (checkBox.getWidth() - checkBox.getPaddingRight()) / 2;
            float y = (checkBox.getHeight() / 2);

            MotionEvent forwardedEvent = MotionEvent.obtain(
                    event.getDownTime(), event.getEventTime(),
                    event.getAction(), x, y, event.getMetaState());
            checkBox.dispatchTouchEvent(forwardedEvent);
        }

        return false;
    }

    /**
     * A checked box calls onContactSelected and an unchecked box calls onContactDeselected, both
     * with the bound contactId. A change made by bind while suppressCheckEvents is true is
     * dropped, and so is any change on a disabled item.
     */
    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (((ContactItem) getItem()).enabled && !suppressCheckEvents) {
            if (isChecked) {
                selectionListener.onContactSelected(((ContactItem) getItem()).contactId);
            } else
                selectionListener.onContactDeselected(((ContactItem) getItem()).contactId);
        }
    }


    @Override
    public void bind(ListItem item) {
        ContactItem contactItem = (ContactItem) item;
        // For the "fa" language, the name and the subtitle both pass through Persian digit
        // conversion; otherwise they are shown as they are. In either branch, a null or empty
        // subtitle is replaced by a fixed string resource.
        if (language.equals("fa")) {
            nameView.setText(ViewUtils.toPersianDigits(contactItem.name));
            subtitleView.setText(ViewUtils.toPersianDigits((contactItem.subtitle == null || contactItem.subtitle.isEmpty()) ? ResourceUtils.getString(R.string.im_using_soroush) : contactItem.subtitle));
        } else {
            nameView.setText(contactItem.name);
            subtitleView.setText((contactItem.subtitle == null || contactItem.subtitle.isEmpty()) ? ResourceUtils.getString(R.string.im_using_soroush) : contactItem.subtitle);
        }

        final int defaultAvatarRes = contactItem.avatarPlaceholder;
        final String imageUrl = contactItem.avatarUrl;

        AvatarLoader.load(avatarView, imageUrl, defaultAvatarRes);


        // The enabled state is applied first. The suppress flag wraps only setChecked, because
        // that call runs onCheckChanged synchronously when the state changes.
        checkBox.setEnabled(contactItem.enabled);
        suppressCheckEvents = true;
        checkBox.setChecked(contactItem.selected);
        suppressCheckEvents = false;

        // Theme colours are reapplied on every bind, so a recycled row picks up the current
        // UIThemeManager values.
        ViewUtils.setBackgroundColor(dividerView, UIThemeManager.getmInstance().getLine_divider_color());

        ViewUtils.setTextColor(nameView, UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(subtitleView, UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.setCheckBoxColor(checkBox, UIThemeManager.getmInstance().getAccent_color());

    }
}
