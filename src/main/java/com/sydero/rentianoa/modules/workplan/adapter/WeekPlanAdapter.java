/*
 * List adapter over MonthPlan items for weekly plans: each title is split at a full-width comma
 * into a heading and a second part shown in tv_superior, and status picks a reviewed or
 * not-reviewed label.
 */
package com.sydero.rentianoa.modules.workplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.workplan.bean.MonthPlan;

import java.util.ArrayList;

public class WeekPlanAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MonthPlan> data;

    public WeekPlanAdapter(Context context, ArrayList<MonthPlan> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MonthPlan getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_week_plan, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMyName = view.findViewById(R.id.tv_superior);
        TextView tvStatus = view.findViewById(R.id.status);


        // title needs at least one "，" and a second piece of four or more characters, or
        // split/substring throws. For example, "A，BCDEFG" gives newTitle "A" and shows "EFG". Rows
        // use userName, not the username field that MonthPlanAdapter reads.
        String[] sourceStrArray = data.get(position).title.split("，");
        data.get(position).newTitle = sourceStrArray[0];
        tvTitle.setText(data.get(position).userName + " " + sourceStrArray[0]);
        tvMyName.setText(sourceStrArray[1].substring(4));
        // Only status 1 counts as reviewed; every other value, including 0, shows 未审核 with the
        // month_button_no background.
        if (data.get(position).status == 1) {
            tvStatus.setText("已审核");
        } else {
            tvStatus.setText("未审核");
            tvStatus.setBackgroundResource(R.drawable.month_button_no);
        }

        return view;
    }
}
