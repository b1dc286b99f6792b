/*
 * Lists BillItem entries as payment-history rows. Each holder is created by inflating
 * list_item_pay_history through data binding, and binding a position sets that BillItem as the
 * binding's billState. The items list is public and mutable, and the adapter makes no notify calls
 * of its own, so whoever changes the list must notify it.
 */
package mobi.melteren.ott.view.vas.payservices.bill.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.databinding.PayServicesBinding;
import mobi.melteren.ott.view.components.list.ItemClickListener;
import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;
import mobi.melteren.ott.view.vas.payservices.historyitem.PayHistoryViewHolder;

public final class PayHistoryAdapter extends RecyclerView.Adapter {
    public List<BillItem> items = new ArrayList<>();
    private ItemClickListener listener;

    public PayHistoryAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        PayServicesBinding billBinding=  (PayServicesBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_pay_history, parent, false);
        return new PayHistoryViewHolder(billBinding, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates PayHistoryViewHolder.
        PayHistoryViewHolder billHolder = (PayHistoryViewHolder) holder;
        billHolder.binding.setBillState(items.get(position));
    }
}
