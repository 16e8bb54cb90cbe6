/*
 * A RecyclerView adapter for a task list that mixes header rows (view type 0) with task rows
 * (types 1 and 2, where type 2 is drawn grey and struck through). Binding fills each task row's
 * colour strip, avatar, date, counters and checkbox state from its DataList. Ticking a checkbox
 * picks one path from typeName, shenpi, old and sh: a direct submit, a comment dialog together
 * with a submit, a score dialog, or an acceptance dialog. Every path that the server accepts with
 * code 0 ends in submitTask, which removes the row and calls setZhuyemian.setWancheng(0). The
 * acceptance dialog and doHttpAsync share the spinner and xx fields, because the options arrive
 * after the dialog is already showing.
 */
package com.sydero.rentianoa.modules.todolist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.showzeng.demo.Fragment.CommentDialogFragment;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.view.nicespinner.NiceSpinner;
import com.sydero.rentianoa.common.view.nicespinner.NiceSpinnerAdapter;
import com.sydero.rentianoa.modules.task.iview.SetZhuyemian;
import com.sydero.rentianoa.modules.task.view.MySendTasklistActivity;
import com.sydero.rentianoa.modules.task.view.TaskDetailActivity;
import com.sydero.rentianoa.modules.todolist.bean.DataList;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;
import com.sydero.rentianoa.modules.todolist.imodules.SetActionBarListener;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * This holds the caller's list itself, so removals in submitTask also change the list the
     * caller holds.
     */
    private ArrayList<DataList> mData;
    public boolean isEditer;
    private SetZhuyemian setZhuyemian;
    private SetActionBarListener mSetActionBarListener;
    private ArrayList<RelativeLayout> rl = new ArrayList<>();
    private NiceSpinnerAdapter nSAdapter;
    /**
     * Reassigned each time onYanshou builds a dialog. doHttpAsync fills whichever spinner was
     * assigned most recently.
     */
    private NiceSpinner spinner;
    /**
     * The acceptance options from the latest doHttpAsync response, in the same order as the
     * spinner's labels. That order lets a selected index map straight to an option.
     */
    private ArrayList<DataList> xx = new ArrayList<>();
    /**
     * The inflater keeps the given context. Later code casts that context to Activity and to
     * MySendTasklistActivity, so the adapter must be built with that activity.
     */
    public MyAdapter(Context context,ArrayList<DataList> data,SetZhuyemian setZhuyemian) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
        this.setZhuyemian=setZhuyemian;
    }
    @Override
    public int getItemViewType(int position) {
        // The view type is titleType taken as it is. Values other than 0, 1 and 2 still inflate
        // item_task1, but onBindViewHolder binds nothing for them.
        return mData.get(position).titleType;
    }

    public void setEditer(boolean isEditer) {
        this.isEditer=isEditer;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Header rows use item_title1, and binding sets only their tvItem text, to
                // typeName.
                return new NormalItem(mLayoutInflater.inflate(R.layout.item_title1, parent, false));
            case 1:
                return new NormalItem(mLayoutInflater.inflate(R.layout.item_task1, parent, false));
            case 2:
                return new NormalItem(mLayoutInflater.inflate(R.layout.item_task1, parent, false));
            default:
                return new NormalItem(mLayoutInflater.inflate(R.layout.item_task1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 1 || holder.getItemViewType() == 2) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on text it cannot parse. A null colour leaves the strip as it was.
            if (mData.get(position).color != null) {
                ((NormalItem) holder).viewColor.setBackgroundColor(Color.parseColor(mData.get(position).color));
            }
            ((NormalItem)holder).tvEndtime.setText(mData.get(position).endTime);
            ((NormalItem) holder).tvItem.setText(mData.get(position).title);
            if (holder.getItemViewType() == 2) {
                ((NormalItem) holder).tvItem.setTextColor(mLayoutInflater.getContext().getResources().getColor(R.color.main_time_text));
                ((NormalItem) holder).tvItem.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (holder.getItemViewType() == 1) {
                ((NormalItem) holder).tvItem.setTextColor(mLayoutInflater.getContext().getResources().getColor(R.color.black));
            }
            // The end-time colour changes only when wc is not 1: task_text1 when beyond is 0,
            // head_image_2 for any other beyond value.
            if(mData.get(position).wc!=1){
                if(mData.get(position).beyond==0){
                    ((NormalItem)holder).tvEndtime.setTextColor(mLayoutInflater.getContext().getResources().getColor(R.color.task_text1));
                }else{
                    ((NormalItem)holder).tvEndtime.setTextColor(mLayoutInflater.getContext().getResources().getColor(R.color.head_image_2));

                }
            }
            // When hh is 4, a ticked checkbox is shown. When wc is 0 and hh is 1, an unticked box
            // is shown; when wc is 0 with any other hh, the ck image is shown instead. Any other
            // combination leaves both views as they were last set on this recycled holder.
            if(mData.get(position).hh==4){
                ((NormalItem) holder).ck.setVisibility(View.GONE);
                ((NormalItem) holder).checkBox.setVisibility(View.VISIBLE);
                ((NormalItem) holder).checkBox.setChecked(true);
            }else if(mData.get(position).wc==0){
                if(mData.get(position).hh==1){
                    ((NormalItem) holder).ck.setVisibility(View.GONE);
                    ((NormalItem) holder).checkBox.setVisibility(View.VISIBLE);
                    ((NormalItem) holder).checkBox.setChecked(false);
                }else{
                    ((NormalItem) holder).ck.setVisibility(View.VISIBLE);
                    ((NormalItem) holder).checkBox.setVisibility(View.GONE);
                }
            }
            ((NormalItem) holder).checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mData.get(position).old==0){
                        // The tap has toggled the box, so it is turned back.
                        ((NormalItem) holder).checkBox.setChecked(!((NormalItem) holder).checkBox.isChecked());
                        ToastUtil.showMessage("该任务已冻结");
                    }else{
                        // By this point the tap has already flipped the box, so isChecked is true
                        // only for a tick. Unticking is undone in the else branch, so a ticked row
                        // cannot be cleared by hand.
                        if(((NormalItem) holder).checkBox.isChecked()){
                            // The branches are tried in order and the first match wins. For
                            // example, a row with shenpi 0 and sh 1 takes the direct submit at
                            // shenpi 0 and never opens the acceptance dialog. If no branch
                            // matches, the box stays ticked and nothing is sent.
                            if(mData.get(position).typeName.equals("未领取")){//未领取
                                Map<String, String> map = new HashMap<>();
                                map.put("id", "" + mData.get(position).id);
                                // An unclaimed task sends only its id, and to a different endpoint
                                // from the other paths.
                                submitTask(Const.RTOA.URL_DATINGTASK_SUBMIT,map,position);
                            }else if(mData.get(position).shenpi==1||(mData.get(position).shenpi==2&&mData.get(position).old==1)){
                                // The comment dialog is shown and the submit below is sent
                                // straight away. The submit does not wait for the dialog to be
                                // filled in.
                                CommentDialogFragment commentDialogFragment = (CommentDialogFragment) CommentDialogFragment.newInstance("pinglun", "" + mData.get(position).id);
                                commentDialogFragment.show(((Activity) mLayoutInflater.getContext()).getFragmentManager(), "CommentDialogFragment");
                                Display display = ((Activity) mLayoutInflater.getContext()).getWindowManager().getDefaultDisplay();
                                int height = display.getHeight();
                                Toast toast = Toast.makeText(mLayoutInflater.getContext(), "请填写任务完成情况说明", Toast.LENGTH_LONG);
                                // The toast sits a quarter of the way down the screen. On a
                                // display 1920 px high, that is a y offset of 480.
                                toast.setGravity(Gravity.TOP, 0, height / 4);
                                toast.show();
                                Map<String, String> map = new HashMap<>();
                                map.put("id", "" + mData.get(position).id);
                                map.put("complete", "1");
                                map.put("huadong", "0");
                                map.put("src", "" + mData.get(position).id);
                                submitTask(Const.RTOA.URL_ZHUTASK_SUBMIT, map, position);
                            }else if(mData.get(position).shenpi==0){
                                Map<String, String> map = new HashMap<>();
                                map.put("id", "" + mData.get(position).id);
                                map.put("complete", "1");
                                map.put("huadong", "0");
                                map.put("src", "" + mData.get(position).id);
                                submitTask(Const.RTOA.URL_ZHUTASK_SUBMIT, map, position);
                            }else if(mData.get(position).shenpi==2&&mData.get(position).old==0&&mData.get(position).sh==0) {
                                onDafen(mLayoutInflater.getContext(), position, ((NormalItem) holder).checkBox);
                            }else if(mData.get(position).sh==1) {
                                onYanshou(mLayoutInflater.getContext(), position, ((NormalItem) holder).checkBox);
                            }
                        }else{
                            ((NormalItem) holder).checkBox.setChecked(true);
                        }
                    }
                }
            });
            // A null img gives the default avatar. Otherwise Glide loads URL_BASE_TEAM followed by
            // img.
            if (mData.get(position).img == null) {
                ((NormalItem)holder).touxiang.setImageResource(R.drawable.default_avatar);
            } else {
                Glide.with(mLayoutInflater.getContext()).load(Const.RTOA.URL_BASE_TEAM + mData.get(position).img).into(((NormalItem)holder).touxiang);
            }
            // endTime must be non-null here, because equals is called on it. The value "0" shows
            // "无日期" in the tag; any other value is shown as it is.
            if(mData.get(position).endTime.equals("0"))  {
                ((NormalItem) holder).tvTag.setText("无日期");
            }else{
                ((NormalItem) holder).tvTag.setText(mData.get(position).endTime);
            }
            // Each of isTrend, isLike, isComment and isFile acts as both a flag and a count. A
            // value of 0 hides its block; for example, isLike 3 shows the block with "3".
            if (mData.get(position).isTrend == 0) {
                ((NormalItem) holder).llDongtai.setVisibility(View.GONE);
            } else {
                ((NormalItem) holder).llDongtai.setVisibility(View.VISIBLE);
                ((NormalItem)holder).tvDongtai.setText(mData.get(position).isTrend+"");
            }
            if (mData.get(position).isLike == 0) {
                ((NormalItem) holder).llZan.setVisibility(View.GONE);
            } else {
                ((NormalItem) holder).llZan.setVisibility(View.VISIBLE);
                ((NormalItem)holder).tvZan.setText(mData.get(position).isLike+"");
            }
            if (mData.get(position).isComment == 0) {
                ((NormalItem) holder).llPinglun.setVisibility(View.GONE);
            } else {
                ((NormalItem) holder).llPinglun.setVisibility(View.VISIBLE);
                ((NormalItem)holder).tvPinglun.setText(mData.get(position).isComment+"");
            }
            if (mData.get(position).isFile == 0) {
                ((NormalItem) holder).llFile.setVisibility(View.GONE);
            } else {
                ((NormalItem) holder).llFile.setVisibility(View.VISIBLE);
                ((NormalItem)holder).tvFile.setText(mData.get(position).isFile+"");
            }
            // tag must be non-null because equals is called on it.
            if(mData.get(position).tag.equals("100"))  {
                ((NormalItem) holder).tvBaifen.setVisibility(View.GONE);
            }else{
                ((NormalItem) holder).tvBaifen.setVisibility(View.GONE);
                ((NormalItem) holder).tvBaifen.setText(""+mData.get(position).tag+"%");

            }
            // Rows with old 0 get a tap that only shows a toast, plus the qian badge. All other
            // rows open the detail screen and get the biaoqian badge.
            if (mData.get(position).old == 0) {
                ((NormalItem) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showMessage("该任务已冻结");
                    }
                });
                ((NormalItem) holder).ivBq.setImageResource(R.drawable.qian);
            } else {
                ((NormalItem) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image extra is added only when img is non-null. The id is sent
                        // twice: as a string under "src" and in its own type under "id".
                        Intent intent = new Intent(mLayoutInflater.getContext(), TaskDetailActivity.class);
                        if (mData.get(position).img != null) {
                            intent.putExtra("img", mData.get(position).img);
                        }
                        intent.putExtra("typename", mData.get(position).typeName);
                        intent.putExtra("src", "" + mData.get(position).id);
                        intent.putExtra("id",mData.get(position).id);
                        ((MySendTasklistActivity) (mLayoutInflater.getContext())).startActivityForResult(intent, 0);
                    }
                });
                ((NormalItem) holder).ivBq.setImageResource(R.drawable.biaoqian);
            }
        } else if (holder.getItemViewType() == 0) {
            ((NormalItem) holder).tvItem.setText(mData.get(position).typeName);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * One holder type serves both layouts. Header rows only touch tvItem.
     */
    public class NormalItem extends RecyclerView.ViewHolder {
        public TextView tv;
        public TextView tvEndtime;
        public TextView tvItem;
        public ImageView iv;
        public CheckBox checkBox;
        public RelativeLayout rl_root;
        public ImageButton btRank1;//优先级
        public ImageButton btRank2;
        public ImageButton btRank3;
        public ImageButton btRank4;
        public TextView tvBaifen;
        public ImageView viewColor;
        public RelativeLayout relativeLayout;
        public ImageView ivBq;
        public ImageView ck;
        public CircleImageView touxiang;
        public LinearLayout llTag;
        public LinearLayout llZan;
        public TextView tvTag;
        public TextView tvZan;
        public LinearLayout llDongtai;
        public LinearLayout llPinglun;
        public LinearLayout llFile;
        public TextView tvPinglun;
        public TextView tvDongtai;
        public TextView tvFile;

        public NormalItem(View view) {
            super(view);
            viewColor = (ImageView) view.findViewById(R.id.view_color);
            ck=(ImageView)view.findViewById(R.id.ck);
            ivBq=(ImageView)view.findViewById(R.id.iv_biaoqian) ;
            tvItem = (TextView) view.findViewById(R.id.item);
            tvBaifen = (TextView) view.findViewById(R.id.tv_baifenbi);
            tvEndtime = (TextView) view.findViewById(R.id.endTime);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rl);
            rl_root = (RelativeLayout) view.findViewById(R.id.root_view);
            touxiang=(CircleImageView) view.findViewById(R.id.touxiang);
            llDongtai=(LinearLayout)view.findViewById(R.id.ll_dongtai);
            llZan=(LinearLayout)view.findViewById(R.id.ll_like) ;
            llFile=(LinearLayout)view.findViewById(R.id.ll_file);
            llPinglun=(LinearLayout)view.findViewById(R.id.ll_pinglun) ;
            llTag=(LinearLayout)view.findViewById(R.id.ll_tag) ;
            tvDongtai=(TextView)view.findViewById(R.id.tv_dongtai) ;
            tvZan=(TextView)view.findViewById(R.id.tv_like) ;
            tvFile=(TextView)view.findViewById(R.id.tv_file) ;
            tvPinglun=(TextView)view.findViewById(R.id.tv_pinglun) ;
            tvTag=(TextView)view.findViewById(R.id.tv_tag) ;
        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. The positive button closes
     * the dialog even when validation fails; in that case the box stays ticked and nothing is
     * sent.
     */
    private void onDafen(Context context, final int position, final CheckBox checkBox) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请输入分数和评论");
        builder.setCancelable(false);
        final View mView = LayoutInflater.from(context).inflate(R.layout.dialog_dafen, null);
        builder.setView(mView);
        final EditText dafen = (EditText) mView.findViewById(R.id.dafen);
        final EditText pingjia = (EditText) mView.findViewById(R.id.pingjia);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String dafen2 = dafen.getText().toString().trim();
                String pingjia2 = pingjia.getText().toString().trim();
                // For example, "85" passes and "120" is rejected. Text that is not a number makes
                // Integer.parseInt throw NumberFormatException.
                if (dafen2.length() == 0) {
                    ToastUtil.showMessage("分数不能为空");
                } else if (Integer.parseInt(dafen2) > 100) {
                    ToastUtil.showMessage("最高分为100");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", "" + mData.get(position).id);
                    map.put("complete", "1");
                    map.put("fs", dafen2);
                    map.put("content", pingjia2);
                    map.put("src", "" + mData.get(position).id);
                    // A score submit sends the id, complete=1, the score as fs, the comment as
                    // content, and the id again as src.
                    submitTask(Const.RTOA.URL_ZHUTASK_SUBMIT, map, position);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unticking here undoes the tap that opened the dialog.
                checkBox.setChecked(false);
            }
        });
        builder.show();
    }

    /**
     * Fills xx and the current spinner from one response. It builds the spinner labels from each
     * option's xuanxiang in the same order, so index i in the spinner is option i in xx.
     */
    private void doHttpAsync(String url, Map<String, String> map) {
        OkGo.<TaskData>post(url)
                .tag(this)
                .params(map)
                .execute(new JsonCallback<TaskData>(TaskData.class) {
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        // Clearing first keeps xx exactly in line with the new spinner entries, so
                        // an old option cannot shift the indexes.
                        xx.clear();
                        xx.addAll(response.body().data.xx);
                        ArrayList<String> datas = new ArrayList<>();
                        for (DataList dd : response.body().data.xx) {
                            datas.add(dd.xuanxiang);
                        }
                        nSAdapter = new NiceSpinnerAdapter(mLayoutInflater.getContext(), datas);
                        spinner.setAdapter(nSAdapter);
                    }
                });
    }

    /**
     * Works like onDafen, plus an options spinner. The options are requested only after the dialog
     * is shown, so the confirm check on xx covers a tap that comes before they load.
     */
    private void onYanshou(Context context, final int position, final CheckBox checkBox) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请输入分数和评论");
        builder.setCancelable(false);
        final View mView = LayoutInflater.from(context).inflate(R.layout.dialog_yanshou, null);
        builder.setView(mView);
        final EditText dafen = (EditText) mView.findViewById(R.id.dafen);
        final EditText pingjia = (EditText) mView.findViewById(R.id.pingjia);
        // Assigning the shared field here is what lets doHttpAsync fill this dialog's spinner.
        spinner = (NiceSpinner) mView.findViewById(R.id.apply_spinner_content);
        Resources r = context.getResources();
        // The same pixel padding from the dimension resource is applied on all four sides.
        int padding = r.getDimensionPixelSize(R.dimen.one_and_a_half_grid_unit2);
        spinner.setPadding(padding, padding, padding, padding);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String dafen2 = dafen.getText().toString().trim();
                String pingjia2 = pingjia.getText().toString().trim();
                if (dafen2.length() == 0) {
                    ToastUtil.showMessage("分数不能为空");
                } else if (Integer.parseInt(dafen2) > 100) {
                    ToastUtil.showMessage("最高分为100");
                } else if (xx.isEmpty()) {
                    ToastUtil.showMessage("验收选项未加载");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", "" + mData.get(position).id);
                    // The option id is looked up by the spinner's selected index, so the options
                    // must have loaded.
                    map.put("xx", "" + xx.get(spinner.getSelectedIndex()).id);
                    map.put("complete", "1");
                    map.put("fs", dafen2);
                    map.put("content", pingjia2);
                    map.put("src", "" + mData.get(position).id);
                    submitTask(Const.RTOA.URL_ZHUTASK_SUBMIT, map, position);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkBox.setChecked(false);
            }
        });
        builder.show();

        // The options are requested by the row's taskid, not by its id.
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + mData.get(position).taskid);
        doHttpAsync(Const.RTOA.URL_TASK_YSXXLIST, map);
    }

    /**
     * The row is removed only when the response code is 0. fromPosition is the index captured when
     * the row was bound.
     */
    private void submitTask(final String url, Map<String, String> map, final int fromPosition) {
        OkGo.<TaskData>post(url)
                .tag(this)
                .params(map)
                .execute(new JsonCallback<TaskData>(TaskData.class) {
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        if (response.body().code == 0) {
                            // The removal acts on the caller's list as well, since mData is that
                            // list.
                            mData.remove(fromPosition);
                            MyAdapter.this.notifyItemRemoved(fromPosition);
                            // rebind the following items so their click listeners get the shifted positions
                            MyAdapter.this.notifyItemRangeChanged(fromPosition, mData.size() - fromPosition);
                            // Called after every successful submit, with 0 as the argument.
                            setZhuyemian.setWancheng(0);
                        } else {
                            // On any other code the server's msg is shown, and the row stays in
                            // the list with its box ticked.
                            ToastUtil.showMessage(response.body().msg);
                        }
                    }
                });
    }

}
