/*
 * A BaseAdapter that lists ZcProjectList records as crowd project cards. Each card shows the
 * image, name and zc text, the yj amount prefixed by ￥ and cut at its first dot, and a details
 * button that starts ZcProjectDetailActivity with the project id. Views are recycled through a
 * ZcHolder kept in each row's tag, so child lookups happen only for newly inflated rows. getItem
 * returns the record at the position, and getItemId returns the position itself.
 */
package com.sydero.rentianoa.modules.crowdsourcing.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcProjectList;
import com.sydero.rentianoa.modules.crowdsourcing.view.ZcProjectDetailActivity;

import java.util.ArrayList;

public class ZcProjectAdapter extends BaseAdapter{
    private ArrayList<ZcProjectList> data;
    private Context context;
    public ZcProjectAdapter(Context context,ArrayList<ZcProjectList> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();//返回要显示的数据量，listview会根据这个数据的数量进行绘制
    }

    @Override
    public ZcProjectList getItem(int position) {
        return data.get(position);
    }

    /**
     * The position serves as the id, so an item's id changes whenever the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when it is given and rebinds every field, so no value from the row's
     * previous position remains.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ZcHolder holder;
        if(convertView == null){
            holder = new ZcHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crowd_project,null,false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            // tv_sy is bound to the count_cy view and tv_yj to count_yj, the same mapping
            // ZcIncomeAdapter uses.
            holder.tv_sy = (TextView) convertView.findViewById(R.id.count_cy);
            holder.tv_yj = (TextView) convertView.findViewById(R.id.count_yj);
            holder.ivProject = (ImageView)convertView.findViewById(R.id.iv_progject);
            holder.btDetails = (Button) convertView.findViewById(R.id.bt_details);
            convertView.setTag(holder);
        }else {
            holder = (ZcHolder) convertView.getTag();
        }
        String imageUrl;
        // A path shorter than five characters selects a fixed default project image; longer paths
        // are appended to URL_BASE.
        if(data.get(position).img.length()<5){
            imageUrl = "http://oa.company.example/upload/zc/images/project_panjin.jpg";
        }else
            imageUrl = Const.RTOA.URL_BASE+data.get(position).img;
        Glide.with(context).load(imageUrl).into(holder.ivProject);
        holder.title.setText(data.get(position).name);
        // zc is shown as given, while yj below gets the ￥ prefix and truncation.
        holder.tv_sy.setText(data.get(position).zc);
        // The dot index must be above 0 for truncation: 5000.00 shows ￥5000, 5000 shows ￥5000, and
        // .75, with its dot at index 0, is shown whole as ￥.75.
        if(data.get(position).yj.indexOf(".") > 0)
            holder.tv_yj.setText("￥"+data.get(position).yj.substring(0,data.get(position).yj.indexOf(".")));
        else
            holder.tv_yj.setText("￥"+data.get(position).yj);
        // A fresh listener is attached on each bind, so a recycled card opens the project at its
        // current position rather than an old one.
        holder.btDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZcProjectDetailActivity.class);
                intent.putExtra("id",data.get(position).id);
                Log.e("pid",""+data.get(position).id);
                context.startActivity(intent);

            }
        });
        return convertView;
    }
    /**
     * Caches one card's image, title, the two count TextViews and the details button; unlike the
     * income holder, it has no heading labels.
     */
    public static class ZcHolder
            {
                public ImageView ivProject;
                public TextView title,tv_sy,tv_yj;
                public Button btDetails;

            }
}
