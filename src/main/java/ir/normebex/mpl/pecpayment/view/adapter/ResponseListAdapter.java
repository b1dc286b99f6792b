/*
 * Shows ResponseInfo key/value pairs as rows, one per entry, reading straight from the responses
 * list it was given.
 */
package ir.normebex.mpl.pecpayment.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.normebex.mpl.pecpayment.R;
import ir.normebex.mpl.pecpayment.data.model.ResponseInfo;

import java.util.List;

public class ResponseListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so later changes to the caller's list show when the adapter
     * is refreshed.
     */
    public List<ResponseInfo> responses;
    private Activity activity;
    private Context context;
    /**
     * Records the convertView passed to the latest getView call before inflation, so it is null
     * whenever a new row was inflated.
     */
    public View lastConvertView;

    @Override
    public Object getItem(int position) {
        return getResponse(position);
    }

    public ResponseListAdapter(Activity activity, Context context, List<ResponseInfo> responses) {
        this.activity = activity;
        this.responses = responses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.responses.size();
    }

    public ResponseInfo getResponse(int position) {
        return responses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        lastConvertView = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A null parent means the layout's root layout params are not applied.
            convertView = inflater.inflate(R.layout.item_list_final_response, null);
        }
        TextView key = convertView.findViewById(R.id.ResponseKey);
        TextView value = convertView.findViewById(R.id.ResponseValue);

        key.setText(responses.get(position).getKey());
        value.setText(responses.get(position).getValue());

        return convertView;
    }
}
