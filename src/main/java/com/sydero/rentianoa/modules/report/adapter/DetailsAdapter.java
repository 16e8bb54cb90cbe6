/*
 * List adapter for report rows, each showing name, time, content, position and an avatar. Either
 * constructor fills data: one takes a NextUser list as given, the other converts map rows into
 * NextUser objects. getView reuses rows through a Holder kept in the view tag. It shows either a
 * remote avatar image or a drawable from colors with the name's last character.
 */
package com.sydero.rentianoa.modules.report.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.view.CircleImageView;
import com.sydero.rentianoa.modules.report.bean.NextUser;
import com.sydero.rentianoa.modules.report.module.imoduleimpl.ExecuteDailyExamineModuleImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists NextUser report entries from data; the review rows' maps are turned into such entries.
 */
public class DetailsAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> list;
    LayoutInflater inflater;
    private MyApp myApp;
    private ExecuteDailyExamineModuleImpl mModule;
    private ArrayList<NextUser> data;
    private int[] colors = new int[]{
            R.drawable.head_image_0,
            R.drawable.head_image_1,
            R.drawable.head_image_2,
            R.drawable.head_image_3,
            R.drawable.head_image_4,
            R.drawable.head_image_5,
            R.drawable.head_image_6,
    };

    /**
     * The caller's list is stored as is, so its later changes show after notifyDataSetChanged.
     */
    public DetailsAdapter(Activity activity, ArrayList<NextUser> lv_future_pop) {
        this.context =activity;
        this.myApp= (MyApp) activity.getApplication();
        this.data=lv_future_pop;
        inflater=LayoutInflater.from(context);
    }

    public DetailsAdapter(Activity activity, List<Map<String, Object>> list) {

        this.context =activity;
        this.myApp= (MyApp) activity.getApplication();
        this.list=list;
        mModule=new ExecuteDailyExamineModuleImpl();
        // The review rows are shown like the member reports.
        this.data=new ArrayList<>();
        // If a map value has a different type, its cast throws ClassCastException.
        for (Map<String, Object> row : list) {
            NextUser user = new NextUser();
            user.id = (Integer) row.get("daily_id");
            user.name = (String) row.get("employee_name");
            user.time = (String) row.get("publish_date");
            user.content = (String) row.get("daily_content");
            user.post = (String) row.get("employee_position");
            data.add(user);
        }
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // list.size() is the count only when data is null.
        return data !=null? data.size():list.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // A new row inflates the layout once and caches its views in a Holder tag, and a recycled
        // row reads the Holder back. Every field below is therefore set on each call, overwriting
        // the previous row's values.
        if (view == null) {
            holder = new Holder();
            view= inflater.inflate(R.layout.item_lv_report,null,false );
            holder.employeeName=(TextView)view.findViewById(R.id.report_name);//名字
            holder.publishDate=(TextView)view.findViewById(R.id.report_time);//时间
            holder.dailyContent=(TextView)view.findViewById(R.id.report_message);//内容
            holder.employeePost=(TextView)view.findViewById(R.id.report_position);//职位
            holder.ivTouxiang= (CircleImageView) view.findViewById(R.id.report_avatar_iv);
            holder.tvDmLast=(TextView)view.findViewById(R.id.tv_report_last_text);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        //判断是否上传了头像
        String touxiang = Const.RTOA.URL_BASE + data.get(i).img;
        // The only test for an uploaded avatar is the URL length: above 32 characters Glide loads
        // the image.
        if (touxiang.length()>32){
            // The letter is cleared because a recycled row may still show one from the other
            // branch.
            holder.tvDmLast.setText("");
            Glide.with(context).load(touxiang).into(holder.ivTouxiang);
        }else {
            // uid % 7 picks one of the seven drawables, e.g. uid 15 → 1 → head_image_1; the last
            // character of name is drawn on it.
            int num = data.get(i).uid % 7;
            holder.tvDmLast.setText(data.get(i).name.substring(data.get(i).name.length() - 1));
            holder.ivTouxiang.setImageResource(colors[num]);
        }
        // name and time must be non-null here, since toString is called on them.
        holder.employeeName.setText(data.get(i).name.toString());
        holder.publishDate.setText(data.get(i).time.toString());
        holder.dailyContent.setText(data.get(i).content);
        holder.employeePost.setText(data.get(i).post);



        return view;
    }

    /**
     * Per-row cache of child views kept in the row's tag, so findViewById runs only when a row is
     * first inflated.
     */
    private class Holder {
        public CircleImageView ivTouxiang;
        public TextView tvDmLast;
        public TextView employeeName;
        public TextView publishDate;
        public TextView dailyContent;
        public TextView employeePost;
    }
}
