/*
 * A BaseAdapter that renders each Cash record as a bill row with avatar, user name, fee shown as a
 * negative amount, time, and a text block of title followed by reason. It matches the bill branch
 * of ItemBillAdapter except that the title is shown above the reason. Each getView call inflates a
 * new row and leaves convertView unused.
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

import java.util.ArrayList;

public class ZcBillListAdapter extends BaseAdapter {
    private ArrayList<Cash> data;
    private Context context;
    public ZcBillListAdapter(Context context,ArrayList<Cash> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();//返回要显示的数据量，listview会根据这个数据的数量进行绘制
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
     * Binds the record at position to a freshly inflated bill row; the count comes straight from
     * the size of data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zc_bill_list,null);//ListView就是通过该函数实现条目布局文件加载的
        TextView tvName = (TextView)view.findViewById(R.id.tv_name);
        TextView tvOut = (TextView)view.findViewById(R.id.tv_sum);
        TextView tvTime = (TextView)view.findViewById(R.id.tv_calender);
        TextView tvContent = (TextView)view.findViewById(R.id.tv_reason);
        CircleImageView iv_tou = (CircleImageView) view.findViewById(R.id.contact_avatar_iv);
        // A null img becomes the four-character text null, which is under 5 and so selects
        // default_avatar; longer paths are appended to URL_BASE.
        String url =  ""+data.get(position).img;
        if(url.length()<5){
            Glide.with(context).load(R.drawable.default_avatar).into(iv_tou);
        }else
            Glide.with(context).load(Const.RTOA.URL_BASE + data.get(position).img).into(iv_tou);
        tvName.setText(data.get(position).username);
        // The fee is shown with a leading minus, so 80 appears as -80.
        tvOut.setText("-"+data.get(position).fee+"");
        tvTime.setText(data.get(position).time1);
        // Two line breaks between title and reason leave one blank line between them.
        tvContent.setText(data.get(position).title+"\n\n"+data.get(position).reason);
        return view;
    }
}
