/*
 * Maps a list of day records to rows that show the date with its weekday, above a nested ListView
 * of that day's entries. For each outer row, getView creates an anonymous inner adapter over that
 * day's list. It labels each entry's time as morning or afternoon, shows either a Wi-Fi name or a
 * location, and hides the photo and note icons when those are absent. Both levels inflate a new
 * view on every call and never reuse convertView.
 */
package com.sydero.rentianoa.modules.field.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.field.bean.DKDetailOfDay;
import com.sydero.rentianoa.modules.field.bean.DKList;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {
    /**
     * Kept as passed; getCount calls size() on it, so it must not be null.
     */
    private ArrayList<DKList> mData;

    private Context mContext;




    public HistoryListAdapter(Context context, ArrayList<DKList> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns null for every position, so callers must read mData directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_dk, null);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        // For example, week 3 renders as the date followed by "（星期3）"; week is printed as stored.
        tvDate.setText(mData.get(position).date + "（星期" + mData.get(position).week + "）");

        ListView lvDetails = (ListView) view.findViewById(R.id.lv_dk_detials);
        lvDetails.setAdapter(new BaseAdapter() {
            // Captured once per outer row; getCount instead re-reads the day's list from mData on
            // every call.
            private ArrayList<DKDetailOfDay> mDataDetais = mData.get(position).list;

            @Override
            public int getCount() {
                return mData.get(position).list.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_dk_details, null);
                TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
                TextView tvPlace = (TextView) view.findViewById(R.id.tv_place);
                ImageView ivType = (ImageView) view.findViewById(R.id.iv_dk_status);
                ImageView ivMark = (ImageView) view.findViewById(R.id.iv_mark);
                ImageView ivImg = (ImageView) view.findViewById(R.id.iv_pic);

                // Expects a time string of at least 16 characters, with the hour at indexes 11–12,
                // as in "yyyy-MM-dd HH:mm:ss". For example, hour 09 is below 12, so the label is
                // "（上午）09:30". A shorter string makes substring throw.
                if (Integer.parseInt(mDataDetais.get(position).time.substring(11, 13)) < 12) {//上午
                    tvTime.setText("（上午）" + mDataDetais.get(position).time.substring(11, 16));
                } else {//下午
                    tvTime.setText("（下午）" + mDataDetais.get(position).time.substring(11, 16));
                }

                // Type 1 keeps the layout's default icon and shows the Wi-Fi name; any other type
                // shows the location and swaps in the location icon.
                if (mDataDetais.get(position).type == 1) {//wifi
                    tvPlace.setText(mDataDetais.get(position).wifiname);
                } else {//定位
                    tvPlace.setText(mDataDetais.get(position).location);
                    ivType.setImageResource(R.drawable.dk_location);
                }

                // An img of 0 hides the photo icon, and a blank mark hides the note icon. mark
                // must not be null, because trim() is called on it.
                if (mDataDetais.get(position).img == 0)//没有照片
                    ivImg.setVisibility(View.INVISIBLE);
                if (mDataDetais.get(position).mark.trim().length() == 0)//没有备注信息
                    ivMark.setVisibility(View.INVISIBLE);
                return view;
            }
        });
        lvDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
            }
        });
        return view;
    }
}
