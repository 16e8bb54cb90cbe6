/*
 * A BaseAdapter that serves one of two row kinds, fixed at construction. The three-argument
 * constructor with isBill true binds Cash records to a bill row with avatar, name, a negated fee,
 * time and reason. The two-argument constructor binds News records to a title-and-content row.
 * getCount and getView both branch on isBill, so the list matching the flag must be the one
 * supplied, since the other stays null. Each getView call inflates a fresh row rather than reusing
 * convertView.
 */
package com.sydero.rentianoa.modules.crowdsourcing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.view.CircleImageView;
import com.sydero.rentianoa.modules.crowdsourcing.bean.Cash;
import com.sydero.rentianoa.modules.crowdsourcing.bean.News;

import java.util.ArrayList;

public class ItemBillAdapter extends BaseAdapter {
    private ArrayList<Cash> data;
    private ArrayList<News> news;
    private Context context;
    /**
     * Defaults to false so the News constructor selects the news branch without setting the flag.
     */
    private boolean isBill = false;
    public ItemBillAdapter(Context context, ArrayList<News> news){
        this.news = news;
        this.context = context;
    }
    public ItemBillAdapter(Context context, ArrayList<Cash> data, boolean isBill){
        this.data = data;
        this.context = context;
        this.isBill = isBill;
    }
    @Override
    public int getCount() {
        return isBill ? data.size():news.size();//返回要显示的数据量，listview会根据这个数据的数量进行绘制
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds the row for the active mode by inflating its layout, looking up its child views and
     * copying the record's fields into them, all on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if(isBill) {
            view = LayoutInflater.from(context).inflate(R.layout.item_zc_bill_list, null);//ListView就是通过该函数实现条目布局文件加载的
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvOut = (TextView) view.findViewById(R.id.tv_sum);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_calender);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_reason);
            CircleImageView iv_tou = (CircleImageView) view.findViewById(R.id.contact_avatar_iv);
            // Prefixing with an empty string turns a null img into the four-character text null,
            // which falls under the five-character threshold and loads default_avatar; an img of
            // a.jpg has length 5 and is loaded from URL_BASE plus that path.
            String url =  ""+data.get(position).img;
            if(url.length()<5){
                Glide.with(context).load(R.drawable.default_avatar).into(iv_tou);
            }else
                Glide.with(context).load(Const.RTOA.URL_BASE + data.get(position).img).into(iv_tou);
            tvName.setText(data.get(position).username);
            // The fee gets a leading minus, so a fee of 120 is displayed as -120.
            tvOut.setText("-" + data.get(position).fee + "");
            tvTime.setText(data.get(position).time1);
            tvContent.setText(data.get(position).reason);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_zc_news,null);
            TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
            TextView tvContent = (TextView)view.findViewById(R.id.tv_content);
            tvTitle.setText(news.get(position).title);
            tvContent.setText(news.get(position).content);
        }
        return view;
    }
}
