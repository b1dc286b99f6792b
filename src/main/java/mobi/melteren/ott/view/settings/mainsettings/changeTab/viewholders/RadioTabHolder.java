/*
 * Row holder for a radio button entry in the change-tab list, built like the check box holder. Row
 * touches are replayed onto the radio button, and its change listener passes the bound RadioItem
 * to onRadioChecked. bind copies the title and checked state into the views behind the updating
 * flag, so the refresh is not reported. Unlike the check box holder, bind does not copy the
 * enabled flag onto the button.
 */
package mobi.melteren.ott.view.settings.mainsettings.changeTab.viewholders;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.ChangeTabListener;
import mobi.melteren.ott.view.settings.mainsettings.changeTab.items.RadioItem;

public final class RadioTabHolder extends BaseViewHolder<ListItem> {

    private RadioButton radioButton;
    private TextView tabName;
    // Set while binding so programmatic changes do not reach the listener
    private boolean updating = false;

    public RadioTabHolder(final LayoutInflater inflater, final ViewGroup container, final ChangeTabListener listener) {
        super(inflater, container, R.layout.list_item_change_tab_radio_button, null);

        LinearLayout rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLinearLayout);
        radioButton = (RadioButton) itemView.findViewById(R.id.radioButton);
        tabName = (TextView) itemView.findViewById(R.id.tab_name);

        // Forward touches on the whole row to the centre of the radio button
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RadioItem radioItem = ((RadioItem) getItem());
                if (radioItem.enabled) {
                    // Integer halving happens before the float cast: width 40 with right padding 5
                    // gives 35 / 2 = 17, then 17.0f.
                    float x = (float) ((radioButton.getWidth() - radioButton.getPaddingRight()) / 2);
                    float y = (float) (radioButton.getHeight() / 2);
                    MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(),
                            event.getAction(),
                            x,
                            y,
                            event.getMetaState());
                    radioButton.dispatchTouchEvent(newEvent);
                }
                // Returning false leaves the event unconsumed, so the row's own touch handling
                // still runs after the copy is dispatched.
                return false;
            }
        });

        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                RadioItem radioItem = ((RadioItem) getItem());
                // The callback runs for any change made while the item is enabled and no bind is
                // in progress, whether b is true or false, so the listener also receives
                // onRadioChecked on unchecking.
                if (radioItem.enabled && !updating) {
                    listener.onRadioChecked(radioItem);
                }
            }
        });

        int backgroundColor = UIThemeManager.getmInstance().getBackground_change_tab_color();
        // A change-tab background of -1 falls back to the recycler view background color.
        if (backgroundColor == -1)
            backgroundColor = UIThemeManager.getmInstance().getRecycler_view_background_color();
        ViewUtils.setBackgroundColor(rootLayout, backgroundColor);

        ViewUtils.applyTextTheme(tabName);
    }


    @Override
    public void bind(ListItem d) {
        RadioItem radioItem = ((RadioItem) d);

        tabName.setText(radioItem.title);

        // Without this guard, setChecked would fire the change listener and report the stored
        // state as a user selection.
        updating = true;
        boolean checked = radioItem.checked;
        radioButton.setChecked(checked);
        updating = false;

        ViewUtils.tintCompoundButtons(UIThemeManager.getmInstance().getAccent_color(), radioButton);
        // Checked rows use the theme primary text color; other rows use the fixed value -6776680.
        ViewUtils.setTextColor(tabName, checked ? UIThemeManager.getmInstance().getText_primary_color() : -6776680);
    }
}
