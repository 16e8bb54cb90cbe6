/*
 * Adapts a plain list for the NiceSpinner dialog. Each item is shown as its String.valueOf text in
 * a padded TextView, and its id is its position.
 */
package com.sydero.rentianoa.common.view.nicespinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of a NiceSpinner, each shown as its text.
 */
public class NiceSpinnerAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;

    public NiceSpinnerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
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
        // The id is just the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not reused.
        TextView view = new TextView(context);
        view.setPadding(32, 24, 32, 24);
        view.setText(String.valueOf(items.get(position)));
        return view;
    }
}
