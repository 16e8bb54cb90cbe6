/*
 * Adapts ResReport replies into the same item_lv_report rows used for reports, inflating a fresh
 * row per call. Each row shows the name, post, notice and time. The avatar image is never set
 * here; only the last-character label is filled, and only when a name exists.
 */
package com.sydero.rentianoa.modules.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.report.bean.ResReport;

import java.util.ArrayList;

/**
 * The replies to a report: who replied, with their post, what and when.
 */
public class ExamineAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ResReport> data;

    public ExamineAdapter(Context context, ArrayList<ResReport> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Rows are identified by position alone.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.item_lv_report, null);
        ResReport reply = data.get(i);
        ((TextView) view.findViewById(R.id.report_name)).setText(reply.name);
        ((TextView) view.findViewById(R.id.report_position)).setText(reply.post);
        ((TextView) view.findViewById(R.id.report_message)).setText(reply.notice);
        ((TextView) view.findViewById(R.id.report_time)).setText(reply.time);
        // For a null or empty name the label keeps the layout's own text. Otherwise it shows the
        // last character, e.g. "Li" gives "i".
        if (reply.name != null && reply.name.length() > 0) {
            ((TextView) view.findViewById(R.id.tv_report_last_text)).setText(reply.name.substring(reply.name.length() - 1));
        }
        return view;
    }
}
