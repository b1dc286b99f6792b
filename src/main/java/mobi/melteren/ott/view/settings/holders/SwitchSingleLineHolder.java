/*
 * Binds a CheckBoxItem's text and checked state to a single-line row with a SwitchCompat. User
 * toggles go to a BooleanSettingListener, with the item's viewType as the key. Touches on the root
 * layout are replayed at the switch's centre so the whole row toggles it. The updating flag keeps
 * bind's setChecked from being reported as a user change. Text and divider colours are set once at
 * construction, and switch colours on each bind.
 */
package mobi.melteren.ott.view.settings.holders;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.items.CheckBoxItem;
import mobi.melteren.ott.view.settings.mainsettings.BooleanSettingListener;

public final class SwitchSingleLineHolder extends BaseViewHolder<ListItem> {

    private TextView titleView;
    private View dividerLine;
    private SwitchCompat toggle;
    private BooleanSettingListener listener;
    private boolean updating = false;
    private ViewGroup rootLayout;

    // Forwards touches on the row to the centre of the switch so the whole row toggles it
    private boolean onRootTouch(View v, MotionEvent event) {
        float newX, newY;
        // Both divisions are integer. For example, width 101 with right padding 0 gives 50, not
        // 50.5, so the replayed touch lands at (50, height / 2).
        newX = (toggle.getWidth() - toggle.getPaddingRight()) / 2;
        newY = toggle.getHeight() / 2;
        MotionEvent motionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                event.getAction(), newX, newY, event.getMetaState());
        toggle.dispatchTouchEvent(motionEvent);
        // Returning false does not consume the event, so the root layout still handles it as well.
        return false;
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The item's viewType, not its position, tells the listener which setting changed.
        if (!updating) {
            listener.onBooleanSettingChanged(getItem().viewType, isChecked);
        }
    }

    public SwitchSingleLineHolder(ItemClickListener listener, LayoutInflater inflater, ViewGroup parent, BooleanSettingListener listener1) {
        super(inflater, parent, R.layout.settings_item_switch_single_line, listener);

        // listener1 receives switch changes; the ItemClickListener is handed only to the base
        // class.
        this.listener = listener1;
        titleView = itemView.findViewById(R.id.textView1);
        toggle = itemView.findViewById(R.id.switch1);

        rootLayout = itemView.findViewById(R.id.root_layout);
        dividerLine = itemView.findViewById(R.id.divider_line);

        rootLayout.setOnTouchListener(this::onRootTouch);
        toggle.setOnCheckedChangeListener(this::onCheckedChanged);
        ViewUtils.setBackgroundColor(dividerLine , UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setTextColor(titleView , UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.applyTextTheme(new TextView[]{titleView});
    }

    @Override
    public void bind(ListItem item) {
        CheckBoxItem checkBoxItem = (CheckBoxItem) item;

        titleView.setText(checkBoxItem.checkBoxText);
        // Suppress the change callback while the state is set from the item
        updating = true;
        toggle.setChecked(checkBoxItem.checkBoxChecked);
        updating = false;
        // Row 0 hides its divider with INVISIBLE, so it keeps the same height as the other rows.
        if (checkBoxItem.position == 0) {
            dividerLine.setVisibility(View.INVISIBLE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
        // Switch colours are reapplied on each bind from the theme's switch line and accent
        // colours.
        ViewUtils.setSwitchColors(toggle , UIThemeManager.getmInstance().getSwitch_line_color(), UIThemeManager.getmInstance().getAccent_color());
    }
}
