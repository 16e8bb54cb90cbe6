/*
 * List adapter over a MonthPlan list: each row shows the username and title, and marks three views
 * (tv_superior, tv_hr, tv_ceo) with a different background according to status.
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

public class MonthPlanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MonthPlan> data;

    public MonthPlanAdapter(ArrayList<MonthPlan> data, Context context) {
        this.data = data;
        this.context = context;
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
        // A fresh row is inflated on every call and convertView is ignored; inflating with a null
        // parent drops the root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_workplan, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_superior = view.findViewById(R.id.tv_superior);
        TextView tv_hr = view.findViewById(R.id.tv_hr);
        TextView tv_ceo = view.findViewById(R.id.tv_ceo);
        // Side effect: stores title minus its first five characters in newTitle, so "ABCDEFG"
        // gives "FG". A title shorter than five characters throws StringIndexOutOfBoundsException.
        data.get(position).newTitle = data.get(position).title.substring(5);

        tv_title.setText(data.get(position).username + "  " + data.get(position).title);

        // Status 1 sets month_button_no on all three views, 2 sets it on tv_hr and tv_ceo, and 3
        // sets it on tv_ceo only; any other status keeps the layout's backgrounds.
        if (data.get(position).status == 1) {
            tv_superior.setBackgroundResource(R.drawable.month_button_no);
            tv_hr.setBackgroundResource(R.drawable.month_button_no);
            tv_ceo.setBackgroundResource(R.drawable.month_button_no);
        } else if (data.get(position).status == 2) {
            tv_hr.setBackgroundResource(R.drawable.month_button_no);
            tv_ceo.setBackgroundResource(R.drawable.month_button_no);
        } else if (data.get(position).status == 3) {
            tv_ceo.setBackgroundResource(R.drawable.month_button_no);
        }
        return view;
    }
}
