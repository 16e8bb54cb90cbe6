/*
 * Backs one list that shows department rows first and report rows after them, both taken from an
 * AllData. Positions below dept.size() map to dept, and the rest map into details shifted by that
 * size. Every row is inflated anew in getView.
 */
package com.sydero.rentianoa.modules.report.adapter;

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
import com.sydero.rentianoa.modules.todolist.bean.AllData;
import com.sydero.rentianoa.modules.todolist.bean.DataList;

import java.util.ArrayList;

public class DeptAndDetailsAdapter extends BaseAdapter {
    public ArrayList<DataList> dept;
    public ArrayList<DataList> details;
    private Context mContext;
    private int[] colors = new int[]{
            R.drawable.head_image_0,
            R.drawable.head_image_1,
            R.drawable.head_image_2,
            R.drawable.head_image_3,
            R.drawable.head_image_4,
            R.drawable.head_image_5,
            R.drawable.head_image_6,
    };

    public DeptAndDetailsAdapter(Context context, AllData data) {
        this.mContext = context;
        // Both lists are new copies, so later adds or removes on data's lists do not reach the
        // adapter.
        this.dept=new ArrayList<>();
        this.details=new ArrayList<>();
        this.dept.addAll(data.bmlist);
        this.details.addAll(data.listrb);
    }

    @Override
    public int getCount() {
        // e.g. 2 departments and 3 reports give 5 rows.
        return dept.size()+details.size();
    }

    @Override
    public Object getItem(int position) {
        // With 2 departments, position 3 maps to details.get(1).
        return    position<dept.size()? dept.get(position) : details.get(position-dept.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        //部门
        if (i<dept.size()){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_department,null );
            TextView dm_all=(TextView)view.findViewById(R.id.tv_report_all_text);
            TextView dm_first=(TextView)view.findViewById(R.id.tv_report_first_text);
            TextView dm_nums=(TextView)view.findViewById(R.id.tv_number_of_people);
            dm_all.setText(dept.get(i).mingcheng);
            // Only the name's first character is shown here, and the people count is left blank.
            dm_first.setText(dept.get(i).mingcheng.substring(0,1));
            dm_nums.setText("");
        }else {
            view=LayoutInflater.from(mContext).inflate(R.layout.item_lv_report, null, false);
            //日报
            TextView employeeName=(TextView)view.findViewById(R.id.report_name);//名字
            TextView publishDate=(TextView)view.findViewById(R.id.report_time);//时间
            TextView dailyContent=(TextView)view.findViewById(R.id.report_message);//内容
            TextView employeePost=(TextView)view.findViewById(R.id.report_position);//职位
            CircleImageView ivTouxiang=(CircleImageView) view.findViewById(R.id.report_avatar_iv);
            TextView tvDmLast=(TextView)view.findViewById(R.id.tv_report_last_text);//第二个头像
            // i - dept.size() turns the list position into the index inside details.
            employeeName.setText(details.get(i-dept.size()).yonghuming);
            publishDate.setText((String) details.get(i-dept.size()).shijian);
            dailyContent.setText(details.get(i-dept.size()).content);
            employeePost.setText(details.get(i-dept.size()).zhiwu);
            // The stored avatar path is appended to the team base URL before Glide loads it.
            String touxiang = Const.RTOA.URL_BASE_TEAM + details.get(i-dept.size()).touxiang;
            tvDmLast.setText("");
            Glide.with(mContext).load(touxiang).into(ivTouxiang);
        }
        return view;
    }
}
