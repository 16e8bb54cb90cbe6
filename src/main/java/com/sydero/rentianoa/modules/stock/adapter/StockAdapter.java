/*
 * Backs a list that shows every warehouse of list1 first, each with a line chart, then every list2
 * entry with only its name and admin. A position below list1's size maps to list1 at that index;
 * any other position maps to list2 at position minus that size, so getCount, getItem,
 * getItemViewType and getView all depend on this same split. Two view types keep recycled rows of
 * each layout apart, so the Holder found in a recycled view's tag always matches its layout. Both
 * lists must be non-null.
 */
package com.sydero.rentianoa.modules.stock.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.view.lineview.LineView;
import com.sydero.rentianoa.modules.stock.bean.StockList;

import java.util.ArrayList;

public class StockAdapter extends BaseAdapter {
    private Context context;
    private StockList data;

    public StockAdapter(Context context, StockList data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Example: three charted and four plain warehouses give seven rows; position 4 is list2
        // entry 1.
        return data.list1.size() + data.list2.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < data.list1.size()) {
            return data.list1.get(position);
        } else {
            return data.list2.get(position - data.list1.size());
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Rows with a chart and rows without one are recycled apart. */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the branch test in getView, or a recycled row would hold the wrong
        // Holder for its layout.
        return position < data.list1.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < data.list1.size()) {
            StockAdapter.Holder holder;

            if (convertView == null) {
                holder = new Holder();
                // Inflated without a parent, so the row's root layout parameters from the XML are
                // not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_line, null);
                holder.lineView = (LineView) convertView.findViewById(R.id.line_view);
                holder.tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                holder.tv_admin = (TextView) convertView.findViewById(R.id.tv_admin);
                convertView.setTag(holder);
            } else {
                holder = (StockAdapter.Holder) convertView.getTag();
            }

            holder.tv_stock_name.setText(data.list1.get(position).ckName);
            // je is shown as received, without unit scaling.
            holder.tv_count.setText("当前库值：" + data.list1.get(position).je);
            holder.tv_admin.setText("管理员：" + data.list1.get(position).userName);
            holder.lineView.setDrawDotLine(false); //是否填充圆点
            holder.lineView.setShowPopup(1);  //设置对点击的点是否显示popup提示框

            ArrayList<String> bottomTextList = new ArrayList<>();
            ArrayList<ArrayList<Integer>> dataLists = new ArrayList<>();
            ArrayList<Integer> arrayList = new ArrayList<>();
            // Walks index 4 down to 0, so the chart shows the entries in reverse order; each
            // warehouse's list is expected to hold exactly five entries.
            for (int i = 0; i < data.list1.get(position).list.size(); i++) {
                // Characters 0 to 6 become the axis label, character 7 is skipped, and the rest is
                // parsed as the value.
                String month = data.list1.get(position).list.get(4 - i).substring(0, 7);
                String money = data.list1.get(position).list.get(4 - i).substring(8);
                double count = Double.parseDouble(money);
                bottomTextList.add(month);
                // Negative values are drawn at 0 so the chart never dips below its baseline.
                if (count < 0) {
                    count = 0;
                }

                // The cast truncates: 1234.9 becomes 1234.
                arrayList.add((int) count);
            }
            Log.e("positon", position + "");
            holder.lineView.setBottomTextList(bottomTextList);
            dataLists.add(arrayList);
            // One inner list means a single line on the chart; setting the labels and data again
            // on each bind replaces whatever a recycled row showed.
            holder.lineView.setDataList(dataLists);
        } else {
            StockAdapter.Holder holder;

            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_noline, null);
                holder.tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
                holder.tv_admin = (TextView) convertView.findViewById(R.id.tv_admin);
                convertView.setTag(holder);
            } else {
                holder = (StockAdapter.Holder) convertView.getTag();
            }
            // Plain rows only fill tv_admin and tv_stock_name, since their Holder never gets
            // tv_count or lineView.
            holder.tv_admin.setText("管理员：" + data.list2.get(position - data.list1.size()).headName);
            holder.tv_stock_name.setText(data.list2.get(position - data.list1.size()).name);

        }
        return convertView;
    }

    private class Holder {

        public TextView tv_stock_name;
        public TextView tv_count;
        public TextView tv_admin;
        public LineView lineView;
    }

    private class Holder2 {

        public TextView tv_stock_name;
        public TextView tv_admin;

    }
}
