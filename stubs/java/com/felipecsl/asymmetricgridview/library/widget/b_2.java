package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

import java.util.List;

/**
 * Stand-in for the AsymmetricGridView 1.x library (not served): the grid's adapter over a list of
 * cells; a(position, convertView, parent) builds a cell, a(list) appends cells.
 */
public abstract class b_2<T extends AsymmetricItem> extends BaseAdapter {

    protected final Context context;
    protected final AsymmetricGridView view;
    private final List<T> items;

    public b_2(Context context, AsymmetricGridView view, List<T> items) {
        this.context = context;
        this.view = view;
        this.items = items;
    }

    public abstract View a(int position, View convertView, ViewGroup parent);

    public void a(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return a(position, convertView, parent);
    }
}
