/*
 * Backs a list with TimeLineItem rows. Each row is inflated from item_time_line and filled with
 * the item's icon, title, content and time, and its id is its position.
 */
package com.sydero.rentianoa.common.view.timeline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.view.timeline.bean.TimeLineItem;

import java.util.ArrayList;

/**
 * The steps of a timeline, each with its icon, title, note and time.
 */
public class TimeLineAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TimeLineItem> items;

    public TimeLineAdapter(Context context, ArrayList<TimeLineItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, with no parent, and convertView is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_line, null);
        TimeLineItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.time_line_icon)).setImageDrawable(item.icon);
        ((TextView) view.findViewById(R.id.time_line_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.time_line_content)).setText(item.content);
        ((TextView) view.findViewById(R.id.time_line_time)).setText(item.time);
        return view;
    }
}
