/*
 * Adapts a list of AllReport items into item_lv_report rows, inflating a new row on each call and
 * ignoring any recycled view. Each row shows the name, time, content and post. When img is
 * non-empty, Glide loads the avatar from URL_BASE plus img. Otherwise the avatar gets a coloured
 * drawable chosen from the uid, and a label shows the last character of the name.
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
import com.sydero.rentianoa.modules.report.bean.AllReport;

import java.util.List;

/**
 * All reports: author, time, text and post, with the author's avatar or, without one, the last
 * character of the name on a coloured circle.
 */
public class AllReportAdapter extends BaseAdapter {
    /**
     * Seven backgrounds; a report's uid picks one by remainder.
     */
    private static final int[] COLORS = {R.drawable.head_image_0, R.drawable.head_image_1, R.drawable.head_image_2,
            R.drawable.head_image_3, R.drawable.head_image_4, R.drawable.head_image_5, R.drawable.head_image_6};
    private Context context;
    private List<AllReport> data;

    public AllReportAdapter(Context context, List<AllReport> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the report's own id, not its position.
        return data.get(i).id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.item_lv_report, null);
        AllReport report = data.get(i);
        ((TextView) view.findViewById(R.id.report_name)).setText(report.name);
        ((TextView) view.findViewById(R.id.report_time)).setText(report.time);
        ((TextView) view.findViewById(R.id.report_message)).setText(report.content);
        ((TextView) view.findViewById(R.id.report_position)).setText(report.post);
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.report_avatar_iv);
        // A null img and an empty img both take the placeholder branch.
        if (report.img != null && report.img.length() > 0) {
            Glide.with(context).load(Const.RTOA.URL_BASE + report.img).into(avatar);
        } else {
            // Example: uid 15 gives 15 % 7 = 1, so head_image_1; uid -15 also gives index 1
            // through abs. The label then shows the name's last character, e.g. "Wang" gives "g".
            avatar.setImageResource(COLORS[Math.abs(report.uid) % COLORS.length]);
            ((TextView) view.findViewById(R.id.tv_report_last_text)).setText(report.name.substring(report.name.length() - 1));
        }
        return view;
    }
}
