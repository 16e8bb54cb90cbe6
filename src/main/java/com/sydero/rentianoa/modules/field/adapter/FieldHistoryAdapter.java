/*
 * Adapts a list of FieldData to a ListView, showing each record's content as the subject and its
 * time on the second line.
 */
package com.sydero.rentianoa.modules.field.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.field.bean.FieldData;

import java.util.ArrayList;

/**
 * Field records: each row shows where the user was and when.
 */
public class FieldHistoryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held by reference, not copied, so changes made to it appear after
     * notifyDataSetChanged.
     */
    private ArrayList<FieldData> mData;

    public FieldHistoryAdapter(Context context, ArrayList<FieldData> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions; no FieldData field serves as an id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call without using convertView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_office_notification_lv, null);
        ((TextView) view.findViewById(R.id.notification_subject)).setText(mData.get(position).content);
        ((TextView) view.findViewById(R.id.notification_date)).setText(mData.get(position).time);
        return view;
    }
}
