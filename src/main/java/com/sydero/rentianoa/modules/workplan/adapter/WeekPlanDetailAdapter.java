/*
 * List adapter over MonthPlanDetail items for weekly plans: each row shows title, checkName and
 * userName, plus a status text derived from the fields s and b.
 */
package com.sydero.rentianoa.modules.workplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.workplan.bean.MonthPlanDetail;

import java.util.ArrayList;

public class WeekPlanDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MonthPlanDetail> data;

    public WeekPlanDetailAdapter(Context context, ArrayList<MonthPlanDetail> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MonthPlanDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_weekplan_detail, null);
        TextView tv_title=view.findViewById(R.id.tv_title);
        // The view ids follow another layout's naming: tv_superior holds checkName and tv_hr holds
        // userName.
        TextView tv_check=view.findViewById(R.id.tv_superior);
        TextView tv_user=view.findViewById(R.id.tv_hr);
        TextView tv_status=view.findViewById(R.id.status);
        tv_title.setText(data.get(position).title);
        tv_check.setText(data.get(position).checkName);
        tv_user.setText(data.get(position).userName);
        // Checking s for null first keeps the unboxing in the later == tests from failing. With b
        // = 1, (0,1) and (1,1) both give 未完成, (2,1) gives 已申报，超期 and (3,1) gives 逾期完成.
        if (data.get(position).s == null) {
            tv_status.setText("待审核");
        } else if (data.get(position).s==0&&data.get(position).b == 0) {
            tv_status.setText("未接收");
        }else if (data.get(position).s==0&&data.get(position).b == 1) {
            tv_status.setText("未完成");
        } else if (data.get(position).s==1&&data.get(position).b == 0) {
            tv_status.setText("进行中");
        }else if (data.get(position).s==1&&data.get(position).b == 1) {
            tv_status.setText("未完成");
        }
        else if (data.get(position).s==2&&data.get(position).b == 0) {
            tv_status.setText("已申报，待确定");
        } else if (data.get(position).s==2&&data.get(position).b == 1) {
            tv_status.setText("已申报，超期");
        } else if (data.get(position).s==3&&data.get(position).b == 0) {
            // 已完成
            tv_status.setText("已完成");
        } else if (data.get(position).s==3&&data.get(position).b == 1) {
            // Any pair not matched above, such as s = 4 or b = 2, leaves tv_status with the
            // layout's own text.
            tv_status.setText("逾期完成");
        }
        return view;
    }

}
