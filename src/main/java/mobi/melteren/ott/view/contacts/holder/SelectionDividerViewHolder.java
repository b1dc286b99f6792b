/*
 * Shows a divider row whose title gives the number of selected contacts out of the total. bind
 * first fills the title from a SelectionCountItem. While the row is attached, each SelectionEvent
 * posted on the default EventBus rewrites the same title through onEvent, which goes through the
 * activity's UI thread whichever thread posts the event. Both paths format the same string
 * resource with the selected count, the total count and a second string resource, and convert the
 * digits for the "fa" language.
 */
package mobi.melteren.ott.view.contacts.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.contacts.event.SelectionEvent;
import mobi.melteren.ott.view.contacts.item.SelectionCountItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class SelectionDividerViewHolder extends BaseViewHolder<ListItem> {

    private Activity activity;
    private TextView titleView;
    private final String language;

    public SelectionDividerViewHolder(Activity pActivity, LayoutInflater pLayoutInflater, ViewGroup viewGroup) {
        super(pLayoutInflater, viewGroup, R.layout.list_item_checkable_contacts_divider, null);
        activity = pActivity;
        // Registers with the event bus while the row is attached to a window and unregisters on
        // detach, so the holder does not stay subscribed after it leaves the screen.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(SelectionDividerViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SelectionDividerViewHolder.this);
            }
        });

        titleView = (TextView) itemView.findViewById(R.id.divider_textView);

        // Captured once, so a later language change does not affect how this holder formats its
        // title.
        language = AppPrefSetting.getInstance().getLanguage();

        ViewUtils.setBackgroundColor(titleView, UIThemeManager.getmInstance().getAccent_color());
        ViewUtils.setTextColor(titleView, UIThemeManager.getmInstance().getButton_text_color());
    }

    @Override
    public void bind(ListItem item) {
        SelectionCountItem countItem = (SelectionCountItem) item;

        if (language.equals("fa")) {
            // The format receives selected then total here, the same order updateTitle passes.
            titleView.setText(ViewUtils.toPersianDigits(String.format(ResourceUtils.getString(R.string.divider_contact_selection), countItem.selectedCount, countItem.totalCount, ResourceUtils.getString(R.string.contacts_selected))));
        } else {
            titleView.setText(String.format(ResourceUtils.getString(R.string.divider_contact_selection), countItem.selectedCount, countItem.totalCount, ResourceUtils.getString(R.string.contacts_selected)));
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregisters again when the holder is garbage collected, as a second path besides the
        // detach listener.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The greenrobot EventBus calls methods named onEvent on any subscriber registered with
     * register(this), and the parameter type picks out SelectionEvent posts. Nothing happens when
     * activity is null.
     */
    public void onEvent(SelectionEvent event) {
        if (activity != null) {
            activity.runOnUiThread(() -> updateTitle(event));
        }
    }

    /**
     * Formats the title the same way as bind but from the event's counts. For example, 3 selected
     * of 10 passes 3 and 10 into the format along with the contacts_selected text.
     */
    private void updateTitle(SelectionEvent event) {
        if (language.equals("fa")) {
            titleView.setText(ViewUtils.toPersianDigits(String.format(ResourceUtils.getString(R.string.divider_contact_selection), event.selectedCount, event.totalCount, ResourceUtils.getString(R.string.contacts_selected))));
        } else {
            titleView.setText(String.format(ResourceUtils.getString(R.string.divider_contact_selection), event.selectedCount, event.totalCount, ResourceUtils.getString(R.string.contacts_selected)));
        }
    }
}
