/*
 * Shows a SpinnerItem as a recycler row with a title and a dropdown spinner. The constructor
 * inflates the row layout, finds its views and applies theme colors once per holder. Each bind
 * then fills in the title, adapter and selection, hides the divider on the row at position 0, and
 * forwards every spinner selection to the SpinnerListener along with the item's viewType, so one
 * listener can tell rows apart. A tap anywhere in the spinner layout opens the dropdown.
 */
package mobi.melteren.ott.view.vas.owghat.setting.spinner;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.list.BaseViewHolder;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.vas.owghat.setting.SpinnerListener;
import mobi.melteren.ott.view.vas.owghat.setting.model.SpinnerItem;

public final class SpinnerItemViewHolder extends BaseViewHolder<ListItem> {

    SpinnerListener listener;

    private TextView titleView ;
    private AppCompatSpinner spinner;
    private View dividerView ;
    private RelativeLayout spinnerLayout ;

    public SpinnerItemViewHolder(ItemClickListener itemClickListener, SpinnerListener listener, LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.settings_item_double_line_with_spinner, itemClickListener);

        titleView = (TextView) this.itemView.findViewById(R.id.textView1);
        spinner = (AppCompatSpinner) this.itemView.findViewById(R.id.spinner1);
        dividerView = this.itemView.findViewById(R.id.divider_line);
        spinnerLayout = (RelativeLayout) this.itemView.findViewById(R.id.spinner_layout);

        this.listener = listener;

        ViewUtils.setBackgroundColor(dividerView, UIThemeManager.getmInstance().getLine_divider_color());
        ViewUtils.setTextColor(titleView, UIThemeManager.getmInstance().getText_primary_color());
        spinner.setPopupBackgroundDrawable(new ColorDrawable(UIThemeManager.getmInstance().getRecycler_view_background_color()));
    }

    @Override
    public final void bind(ListItem item) {
        // The cast assumes the adapter only binds SpinnerItem objects to this holder. Any other
        // ListItem throws ClassCastException.
        final SpinnerItem spinnerItem = (SpinnerItem) item;

        titleView.setText(spinnerItem.title);
        spinner.setAdapter(spinnerItem.adapter);
        spinner.setSelection(spinnerItem.selectedPosition);

        // The first row hides its divider with INVISIBLE rather than GONE, so the row keeps the
        // same height as the others.
        if(spinnerItem.position == 0){
            dividerView.setVisibility(View.INVISIBLE);
        }
        else{
            dividerView.setVisibility(View.VISIBLE);
        }
        spinnerLayout.setOnClickListener((this::onLayoutClicked));

        // Holders are recycled, so a new listener is attached on every bind. It captures the
        // current spinnerItem, which keeps each reported viewType matched to the row shown now
        // rather than an earlier one.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                listener.onSpinnerItemSelected(position, spinnerItem.viewType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * performClick on the spinner opens its dropdown, which makes the whole spinner layout act as
     * the tap target.
     */
    private void onLayoutClicked(View v) {
        spinner.performClick();
    }
}
