/*
 * Adapts one warehouse's Details items into item_office_notification_lv rows, reusing that
 * layout's subject and date views for stock data. A new row is inflated on each call, and the
 * position is used as the id.
 */
package com.sydero.rentianoa.modules.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.stock.bean.Details;

import java.util.ArrayList;

/**
 * The items of one warehouse: the product on the first line, amount and price on the second.
 */
public class StockDetailListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Details> mData;

    public StockDetailListAdapter(Context context, ArrayList<Details> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_office_notification_lv, null);
        // Each Details item must have a non-null product. The first line joins typeName, name and
        // model with single spaces. The second puts amount directly before unitName, then four
        // spaces and the price.
        Details details = mData.get(position);
        ((TextView) view.findViewById(R.id.notification_subject)).setText(details.product.typeName + " "
                + details.product.name + " " + details.product.model);
        ((TextView) view.findViewById(R.id.notification_date)).setText("数量：" + details.amount
                + details.product.unitName + "    单价：" + details.price);
        return view;
    }
}
