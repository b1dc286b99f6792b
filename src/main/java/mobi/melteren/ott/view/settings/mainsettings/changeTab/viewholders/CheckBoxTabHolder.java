/*
 * Row holder for a check box entry in the change-tab list. Touches anywhere on the row are
 * replayed onto the check box, and its change listener reports the new state to the
 * ChangeTabListener as checked or unchecked. bind copies the item's title, checked and enabled
 * state into the views. It raises the updating flag around setChecked so this refresh is not
 * reported back as a user action.
 */
package mobi.melteren.ott.view.settings.mainsettings.changeTab.viewholders;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.ChangeTabListener;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.CheckBoxItem;

public final class CheckBoxTabHolder extends BaseViewHolder<ListItem> {

    private ChangeTabListener listener;
    private LinearLayout rootLayout;
    private TextView tabName;
    private CheckBox checkBox;
    // Set while binding so programmatic changes do not reach the listener
    private boolean updating = false;

    public CheckBoxTabHolder(final LayoutInflater inflater, final ViewGroup container, ChangeTabListener listener) {
        super(inflater, container, R.layout.list_item_change_tab_check_box, null);
        this.listener = listener;

        rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLinearLayout);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        tabName = (TextView) itemView.findViewById(R.id.tab_name);

        // Forward touches on the whole row to the centre of the check box
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CheckBoxItem checkBoxItem = ((CheckBoxItem) getItem());
                if (checkBoxItem.enabled) {
                    // The subtraction and halving are integer math done before the float cast, so
                    // odd sizes round down: width 49 with right padding 8 gives 41 / 2 = 20, then
                    // 20.0f.
                    float x = (float) ((checkBox.getWidth() - checkBox.getPaddingRight()) / 2);
                    float y = (float) (checkBox.getHeight() / 2);
                    // The copy keeps the original timing and action, so down, move and up reach
                    // the check box in order and it toggles as on a direct tap.
                    MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(),
                            event.getAction(),
                            x,
                            y,
                            event.getMetaState());
                    checkBox.dispatchTouchEvent(newEvent);
                }
                // Returning false leaves the event unconsumed by this listener, so the row's own
                // touch handling still runs.
                return false;
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                CheckBoxItem checkBoxItem = ((CheckBoxItem) getItem());
                // Disabled items and changes made during bind are ignored; b is the new state and
                // picks which callback runs.
                if (checkBoxItem.enabled && !updating) {
                    if (b) {
                        listener.onCheckBoxChecked(checkBoxItem);
                    } else {
                        listener.onCheckBoxUnchecked(checkBoxItem);
                    }
                }
            }
        });

        ViewUtils.applyTextTheme(tabName);
        int backgroundColor = UIThemeManager.getmInstance().getBackground_change_tab_color();
        // When the change-tab background color is -1, the recycler view background color is used
        // instead.
        if (backgroundColor == -1)
            backgroundColor = UIThemeManager.getmInstance().getRecycler_view_background_color();
        ViewUtils.setBackgroundColor(rootLayout, backgroundColor);
    }

    @Override
    public void bind(ListItem d) {
        CheckBoxItem checkBoxItem = (CheckBoxItem) d;

        tabName.setText(checkBoxItem.title);

        // Without this flag, setChecked would fire the change listener and echo the stored state
        // to the listener as if the user had tapped.
        updating = true;
        boolean checked = checkBoxItem.checked;
        checkBox.setChecked(checked);
        checkBox.setEnabled(checkBoxItem.enabled);
        updating = false;

        ViewUtils.tintCompoundButtons(UIThemeManager.getmInstance().getAccent_color(), checkBox);
        // Checked rows use the theme's primary text color; unchecked rows use the fixed value
        // -6776680.
        ViewUtils.setTextColor(tabName, checked ? UIThemeManager.getmInstance().getText_primary_color() : -6776680);
    }
}
