/*
 * List adapter over a MonthPlanDetail list: each row shows the title, the score as a percentage
 * followed by applyname, and a status text chosen from the pair of fields s and b.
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

public class MonthPlanDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MonthPlanDetail> data;

    public MonthPlanDetailAdapter(Context context, ArrayList<MonthPlanDetail> data) {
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
        // Rows are inflated fresh on each call, and convertView is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_monthplan_detail, null);
        TextView tv_title=view.findViewById(R.id.tv_title);
        TextView tv_details=view.findViewById(R.id.tv_details);
        TextView tv_status=view.findViewById(R.id.tv_status);
        tv_title.setText(data.get(position).title);
        // A score of 80 renders as "80% 考核人：" followed by applyname.
        tv_details.setText(data.get(position).score+"% 考核人："+data.get(position).applyname+"");
        // s is tested for null first because the later == comparisons unbox it. Pairs map as (0,0)
        // 待审核, (0,1) and (1,1) 未完成, and (1,0) 进行中; for s = 2 and s = 3, b picks between two texts.
        // Any pair not listed, such as s = 4, leaves the layout's text.
        if (data.get(position).s == null) {
            tv_status.setText("未接收");
        } else if (data.get(position).s==0&&data.get(position).b == 1) {
            // 超期未完成
            tv_status.setText("未完成");
        } else if (data.get(position).s==1&&data.get(position).b == 0) {
            tv_status.setText("进行中");
        }else if (data.get(position).s==1&&data.get(position).b == 1) {
            // 超期未完成
            tv_status.setText("未完成");
        }
        else if (data.get(position).s==2&&data.get(position).b == 0) {
            // 已申报 待确定
            tv_status.setText("已申报，待确定");
        } else if (data.get(position).s==2&&data.get(position).b == 1) {
            // 已申报 超期
            tv_status.setText("已申报，超期");
        } else if (data.get(position).s==3&&data.get(position).b == 0) {
            // 已完成
            tv_status.setText("已完成");
        } else if (data.get(position).s==3&&data.get(position).b == 1) {
            // 已完成 逾期
            tv_status.setText("逾期完成");
        } else if (data.get(position).s==0&&data.get(position).b == 0) {
            // (0,0) is tested last here and gives 待审核. WeekPlanDetailAdapter maps the same pair to
            // 未接收 and maps null to 待审核, the reverse of this adapter.
            tv_status.setText("待审核");
        }
        return view;
    }
}
