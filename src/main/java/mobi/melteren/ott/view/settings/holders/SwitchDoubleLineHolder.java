/*
 * Binds a CheckableItem to a two-line row with a SwitchCompat and reports user toggles to a
 * BooleanSettingListener, keyed by the bound item's viewType. Touches anywhere on the root layout
 * are replayed onto the switch, so the row acts as one large toggle. The updating flag is raised
 * only around setChecked in bind, which separates state set from the item from user changes, so
 * only user changes reach the listener. Text and divider colours are applied once in the
 * constructor, while switch colours are reapplied on each bind.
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
import mobi.melteren.ott.view.settings.items.CheckableItem;
import mobi.melteren.ott.view.settings.mainsettings.BooleanSettingListener;

public final class SwitchDoubleLineHolder extends BaseViewHolder<ListItem> {

    private TextView titleView;
    private TextView subtitleView;
    private View dividerLine;
    private SwitchCompat toggle;
    private BooleanSettingListener listener;
    private boolean updating = false;
    private ViewGroup rootLayout;

    // Forwards touches on the row to the centre of the switch so the whole row toggles it
    private boolean onRootTouch(View v, MotionEvent event) {
        // The event is copied with its coordinates moved to the switch's middle. For example,
        // width 120, right padding 20 and height 48 give (50, 24). The int divisions truncate
        // before the result is assigned to the floats.
        float newX, newY;
        newX = (toggle.getWidth() - toggle.getPaddingRight()) / 2;
        newY = toggle.getHeight() / 2;
        MotionEvent motionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                event.getAction(), newX, newY, event.getMetaState());
        toggle.dispatchTouchEvent(motionEvent);
        // Returning false does not consume the event, so the row's own touch handling still runs.
        return false;
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without this guard, setChecked in bind would report the stored value back as if the user
        // had changed it.
        if (!updating) {
            listener.onBooleanSettingChanged(getItem().viewType, isChecked);
        }
    }

    /**
     * Two listeners arrive here: the ItemClickListener goes to the base class, and listener1
     * receives switch changes.
     */
    public SwitchDoubleLineHolder(ItemClickListener listener, LayoutInflater inflater, ViewGroup parent, BooleanSettingListener listener1) {
        super(inflater, parent, R.layout.settings_item_switch_double_line, listener);

        this.listener = listener1;

        titleView = itemView.findViewById(R.id.textView1);
        subtitleView = itemView.findViewById(R.id.textView2);

        toggle = itemView.findViewById(R.id.switch1);

        rootLayout = itemView.findViewById(R.id.root_layout);
        dividerLine = itemView.findViewById(R.id.divider_line);

        rootLayout.setOnTouchListener(this::onRootTouch);
        toggle.setOnCheckedChangeListener(this::onCheckedChanged);
        ViewUtils.setBackgroundColor(dividerLine , UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setTextColor(titleView , UIThemeManager.getmInstance().getText_primary_color());
        ViewUtils.setTextColor(subtitleView , UIThemeManager.getmInstance().getText_secondary_color());
        ViewUtils.applyTextTheme(new TextView[]{titleView});
    }

    @Override
    public void bind(ListItem item) {
        CheckableItem checkableItem = (CheckableItem) item;

        // The title and subtitle come from the item on every bind, because holders are reused
        // across rows.
        titleView.setText(checkableItem.checkableTitle);
        subtitleView.setText(checkableItem.checkableSubtitle);
        // Suppress the change callback while the state is set from the item
        updating = true;
        toggle.setChecked(checkableItem.checkableChecked);
        updating = false;
        // Position 0 hides the divider with INVISIBLE, keeping the row the same height as the
        // others.
        if (checkableItem.position == 0) {
            dividerLine.setVisibility(View.INVISIBLE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
        ViewUtils.setSwitchColors(toggle , UIThemeManager.getmInstance().getSwitch_line_color(), UIThemeManager.getmInstance().getAccent_color());
    }
}
