/*
 * A BaseAdapter that shows ZcIncome records in the crowd project card layout. Each card carries
 * the project image, the project name, the project's sy text, the income's own sy prefixed with ￥,
 * and a details button that opens ZcProjectDetailActivity for that project. Rows are recycled
 * through a ZcHolder stored as the view tag, so child views are looked up only when convertView is
 * null. The two heading labels are rewritten on every bind.
 */
package com.sydero.rentianoa.modules.crowdsourcing.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcIncome;
import com.sydero.rentianoa.modules.crowdsourcing.view.ZcProjectDetailActivity;

import java.util.ArrayList;

public class ZcIncomeAdapter extends BaseAdapter{
    private ArrayList<ZcIncome> data;
    private Context context;
    public ZcIncomeAdapter(Context context,ArrayList<ZcIncome> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();//返回要显示的数据量，listview会根据这个数据的数量进行绘制
    }

    @Override
    public ZcIncome getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder lets recycled rows skip repeated findViewById calls; only a null convertView
        // triggers inflation and lookup.
        ZcHolder holder;
        if(convertView == null){
            holder = new ZcHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crowd_project,null,false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            // tv_sy maps to the count_cy view and tv_yj to count_yj, while the heading labels
            // tv_titleL and tv_titleR map to tv_yj and tv_cy.
            holder.tv_sy = (TextView) convertView.findViewById(R.id.count_cy);
            holder.tv_yj = (TextView) convertView.findViewById(R.id.count_yj);
            holder.tv_titleL = (TextView) convertView.findViewById(R.id.tv_yj);
            holder.tv_titleR = (TextView) convertView.findViewById(R.id.tv_cy);
            holder.ivProject = (ImageView)convertView.findViewById(R.id.iv_progject);
            holder.btDetails = (Button) convertView.findViewById(R.id.bt_details);
            convertView.setTag(holder);
        }else {
            holder = (ZcHolder) convertView.getTag();
        }
        String imageUrl;
        // A project image path shorter than five characters falls back to a fixed default project
        // image; otherwise the path is appended to URL_BASE.
        if(data.get(position).project.img.length()<5){
            imageUrl = "http://oa.company.example/upload/zc/images/project_panjin.jpg";
        }else
            imageUrl = Const.RTOA.URL_BASE+data.get(position).project.img;
        Glide.with(context).load(imageUrl).into(holder.ivProject);
        // The headings are set on each bind because the shared item_crowd_project layout is also
        // bound by ZcProjectAdapter, which leaves these labels untouched.
        holder.tv_titleL.setText("个人分红");
        holder.tv_titleR.setText("总投入");
        holder.title.setText(data.get(position).project.name);
        holder.tv_sy.setText(data.get(position).project.sy);
        // Only the text before the first dot is shown, which truncates rather than rounds: sy
        // 1234.56 becomes ￥1234. A value with no dot, or with the dot at index 0, is shown whole,
        // so .5 stays ￥.5.
        if(data.get(position).sy.indexOf(".") > 0){
            holder.tv_yj.setText("￥"+data.get(position).sy.substring(0,data.get(position).sy.indexOf(".")));
        }else
            holder.tv_yj.setText("￥"+data.get(position).sy);
        // A new listener is attached on each bind and replaces the one from the row's earlier
        // position, so a recycled card opens the project at its current position.
        holder.btDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZcProjectDetailActivity.class);
                // This passes the nested project's id rather than anything from the income record
                // itself.
                intent.putExtra("id",data.get(position).project.id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Caches one card's child views: the project image, the title and two count TextViews, the two
     * heading labels and the details button.
     */
    public static class ZcHolder
            {
                public ImageView ivProject;
                public TextView title,tv_sy,tv_yj,tv_titleL,tv_titleR;
                public Button btDetails;

            }
}
