/*
 * View holder base that only keeps the context passed in with the item view.
 */
package org.cyrenia.core.common.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public Context context;

    public BaseViewHolder(View v, Context context) {
        super(v);
        this.context = context;
    }
}
