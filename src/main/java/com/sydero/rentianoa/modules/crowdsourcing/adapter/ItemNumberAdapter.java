/*
 * A BaseAdapter over either ZcMember or Team records, picked at construction. The three-argument
 * constructor with isMember true renders members in a grid item with avatar, name and percentage.
 * The two-argument constructor renders teams with avatar and name. The isMember flag steers both
 * getCount and getView, so the list for the chosen branch has to be non-null. Rows are inflated
 * anew on every getView call and convertView is ignored.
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
import com.sydero.rentianoa.modules.crowdsourcing.bean.Team;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcMember;

import java.util.ArrayList;

public class ItemNumberAdapter extends BaseAdapter {
    private ArrayList<ZcMember> member ;
    private ArrayList<Team> team;
    private Context context;
    /**
     * Stays false for the Team constructor, which routes both the count and the views to the team
     * list.
     */
    private boolean isMember = false;
    public ItemNumberAdapter(Context context,ArrayList<Team> team){
        this.team = team;
        this.context = context;
    }
    public ItemNumberAdapter(Context context,ArrayList<ZcMember> member,boolean isMember){
        this.member = member;
        this.context = context;
        this.isMember = isMember;
    }
    @Override
    public int getCount() {
        return isMember ? member.size():team.size();//返回要显示的数据量，listview会根据这个数据的数量进行绘制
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
     * Inflates the layout for the active mode on each call, loads the avatar, then fills in the
     * text fields from the record at the given position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if(isMember) {
            view = LayoutInflater.from(context).inflate(R.layout.item_zc_gridview, null);//ListView就是通过该函数实现条目布局文件加载的
            CircleImageView iv_tou = (CircleImageView) view.findViewById(R.id.contact_avatar_iv);
            // Concatenating with an empty string turns a null img into null, four characters long,
            // so it falls under the threshold of 5 and default_avatar is shown; any path of five
            // or more characters is loaded from URL_BASE.
            String url =  ""+member.get(position).img;
            if(url.length()<5){
                Glide.with(context).load(R.drawable.default_avatar).into(iv_tou);
            }else
                Glide.with(context).load(Const.RTOA.URL_BASE + member.get(position).img).into(iv_tou);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvBili = (TextView) view.findViewById(R.id.tv_bili);
            tvName.setText(member.get(position).name);
            // The percent value gets a % suffix, so 25 is displayed as 25%.
            tvBili.setText(member.get(position).percent+"%");
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_zc_team,null);
            CircleImageView iv_tou = (CircleImageView) view.findViewById(R.id.contact_avatar_iv);
            // This applies the same fallback as the member branch: any img shorter than five
            // characters, including null, shows default_avatar.
            String url =  ""+team.get(position).img;
            if(url.length()<5){
                Glide.with(context).load(R.drawable.default_avatar).into(iv_tou);
            }else
                Glide.with(context).load(Const.RTOA.URL_BASE + team.get(position).img).into(iv_tou);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(team.get(position).name);
        }
        return view;
    }
}
