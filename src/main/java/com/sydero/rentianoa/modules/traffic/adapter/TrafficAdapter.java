/*
 * Keeps one string per row in ets and draws each row as a new EditText seeded from that string.
 * Each field's watcher writes its edits back into ets at the field's position, so getETs() returns
 * the current texts. setCount pads the list with empty strings or trims it from the end, and the
 * rows that remain keep their texts.
 */
package com.sydero.rentianoa.modules.traffic.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The zone rows of a trip record: one text field per row, whose texts getETs() keeps current.
 */
public class TrafficAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> ets = new ArrayList<String>();

    public TrafficAdapter(Context context) {
        mContext = context;
        setCount(1);
    }

    /**
     * Pads or trims the list to exactly count rows. For example, going from 3 to 1 drops the last
     * two texts, and a count of 0 or less empties the list.
     */
    public void setCount(int count) {
        while (ets.size() < count) {
            ets.add("");
        }
        while (ets.size() > count) {
            ets.remove(ets.size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so a caller sees later edits, and anything the caller
     * changes reaches the rows.
     */
    public List<String> getETs() {
        return ets;
    }

    @Override
    public int getCount() {
        return ets.size();
    }

    @Override
    public Object getItem(int position) {
        return ets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The convertView is not reused, so every call builds a new field with its own watcher
        // tied to this position.
        EditText et = new EditText(mContext);
        et.setHint("途经区域");
        et.setText(ets.get(position));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guards against a field left over after setCount shrank the list, whose position
                // may now be past the end.
                if (position < ets.size()) {
                    ets.set(position, s.toString());
                }
            }
        });
        return et;
    }
}
