/*
 * Builds a detail page with a fixed set of seven rows from one ZcProjectDetails object. For each
 * position, getView chooses a layout and a title. Text rows are filled straight from the project's
 * fields. Grid and list rows get nested ItemNumberAdapter or ItemBillAdapter instances built from
 * the matching list. convertView is never reused, so every call inflates a new row.
 */
package com.sydero.rentianoa.modules.crowdsourcing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcProjectDetails;

public class ZcProjectDetailAdapter extends BaseAdapter {

	private ZcProjectDetails data;
	private Context context;

	public ZcProjectDetailAdapter(Context context,ZcProjectDetails data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is fixed at 7, so positions run from 0 to 6, whatever the lists in data
		// contain.
		return 7;
	}

	@Override
	public Object getItem(int position) {
		// Rows are built from the position alone and never from an item object, so getItem has
		// nothing to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// The rows use three different layouts, and no view types are declared, so each call
		// inflates its row afresh instead of reusing convertView.
		if (position == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.item_zc_text,
					null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvTitle.setText("项目简介");
			// Positions 0, 1 and 6 read data.project directly, so data and its project must be
			// non-null before the list is shown.
			tvContent.setText(data.project.content);
		} else if (position == 1) {
			view = LayoutInflater.from(context).inflate(R.layout.item_zc_text,
					null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvTitle.setText("收益分析");
			tvContent.setText(data.project.profit);
		} else if (position == 2) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_zc_number, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTitle.setText("执行团队");
			// When team is null, the grid gets no adapter and the row shows only its title.
			if (data.team != null) {
				GridView gridView = (GridView) view
						.findViewById(R.id.gridview);
				ItemNumberAdapter adapter = new ItemNumberAdapter(context,data.team);
				gridView.setAdapter(adapter);
			}
		}else if (position == 3) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_zc_bill, null);
			// This bill row sets no title, so it keeps the layout's own text; it passes true as
			// the extra flag, which the news row at position 4 leaves out.
			if (data.cash2 != null) {
				ListView listView = (ListView)view.findViewById(R.id.lv);
				ItemBillAdapter adapter = new ItemBillAdapter(context,data.cash2,true);
				listView.setAdapter(adapter);
			}
		}else if (position == 4) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_zc_bill, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTitle.setText("项目周报");
			if (data.news != null) {
				ListView listView = (ListView)view.findViewById(R.id.lv);
				ItemBillAdapter adapter = new ItemBillAdapter(context,data.news);
				listView.setAdapter(adapter);
			}
		}else if (position == 5) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_zc_number, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTitle.setText("股东成员");
			if (data.member != null) {
				GridView gridView = (GridView) view
						.findViewById(R.id.gridview);
				// The shareholder grid uses the three-argument constructor with true, while the
				// team grid at position 2 uses the two-argument one.
				ItemNumberAdapter adapter = new ItemNumberAdapter(context,data.member,true);
				gridView.setAdapter(adapter);
			}
		}else if (position == 6) {
			view = LayoutInflater.from(context).inflate(R.layout.item_zc_text,
					null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvTitle.setText("股东分红");
			tvContent.setText(data.project.y);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_zc_number, null);
			GridView gridView = (GridView) view
					.findViewById(R.id.gridview);
			ItemNumberAdapter adapter = new ItemNumberAdapter(context,data.member,true);
			gridView.setAdapter(adapter);
		}
		return view;
	}


}
