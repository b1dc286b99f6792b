/*
 * Holds the data binding for one payment-history row. Taps and long presses on its billContainer
 * are forwarded to the ItemClickListener with the holder's current position.
 */
package mobi.melteren.ott.view.vas.payservices.historyitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mobi.melteren.ott.databinding.PayServicesBinding;
import mobi.melteren.ott.view.components.list.ItemClickListener;

public final class PayHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public PayServicesBinding binding;
    private ItemClickListener listener;
    public PayHistoryViewHolder(PayServicesBinding b, ItemClickListener listener) {
        super(b.getRoot());
        this.binding = b;
        this.listener = listener;
        b.billContainer.setOnClickListener(this);
        b.billContainer.setOnLongClickListener(this);
    }
    @Override
    public final void onClick(View v) {
        listener.onItemClick(v, getPosition());

    }
    @Override
    public final boolean onLongClick(View v) {
        listener.onItemLongClick(v, getPosition());
        // Returning false tells the Android view the long press was not consumed.
        return false;
    }
}
