/*
 * Fills rows of a list or dropdown with the bank name, card number and logo of CardInfo entries.
 * The constructor copies the given objects into its own lists, and getCount, getItem and getView
 * read from items, not from the list handed to ArrayAdapter.
 */
package ir.normebex.mpl.pecpayment.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.normebex.mpl.pecpayment.R;
import ir.normebex.mpl.pecpayment.data.model.CardInfo;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends ArrayAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * items is what the adapter shows; allItems is a second copy of the original entries.
     */
    private final List<CardInfo> items;
    private final List<CardInfo> allItems;
    private final List<CardInfo> filteredItems;

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    public CardListAdapter(Context context, int layoutId, List objects) {
        super(context, layoutId, objects);
        this.context = context;
        this.layoutId = layoutId;
        this.items = new ArrayList<>(objects);
        this.allItems = new ArrayList<>(objects);
        this.filteredItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public CardInfo getCard(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // Inflation goes through the Activity's inflater, so context must be an Activity.
                convertView = ((Activity) context).getLayoutInflater().inflate(layoutId, parent, false);
            }

            final CardInfo card = getCard(position);
            TextView bankName = convertView.findViewById(R.id.bank_name);
            TextView bankNum  = convertView.findViewById(R.id.crd_no);
            ImageView logo    = convertView.findViewById(R.id.bank_logo);

            bankName.setText(card.getBankName());
            bankNum.setText(card.getCardNumber());
            logo.setImageResource(card.getBankLogo());

        } catch (Exception exception) {
            // Any error while binding is printed, and the row is returned as far as it got; if
            // inflation failed, convertView can still be null.
            exception.printStackTrace();
        }
        return convertView;
    }
}
