/*
 * Shows one of three lists in a single ListView, picked by the launch extra "type": 0 or a missing
 * extra lists vehicles, 1 lists sign-ins, 2 lists who signed in to the sign-in given by "qdid".
 * Each loader posts an async request, parses the JSON array with Gson into carDatas or qdDatas and
 * sets a new BaseAdapter that reads that field. Tapping a row reads the same field: a sign-in row
 * reopens this activity in mode 2, a vehicle row opens CarLocaitonActivity. A sign-in row's button
 * resends it through relaunchQd, which finishes the screen when the reply's msg is "1".
 */
package com.sydero.rentianoa.modules.traffic.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.utils.DateUtil;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.ecKit.bean.QdData;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.sydero.rentianoa.modules.traffic.bean.CarData;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车辆列表、签到列表及签到人员列表界面
 */
public class CarListActivity extends AppCompatActivity {
    private ListView lv;
    private WhorlView loadView;
    private LinearLayout loadLayout;
    /**
     * Stays null until getCarList's reply is parsed; no vehicle rows exist to tap before then,
     * because the adapter is set in the same callback.
     */
    private ArrayList<CarData> carDatas;
    /**
     * Shared by the sign-in mode and the member mode; one activity instance runs only one of them,
     * so each reply appends into an empty list, and both row clicks and resend buttons index this
     * list by row position.
     */
    private ArrayList<QdData> qdDatas=new ArrayList<QdData>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS needs API 19, so only devices above 18 make the status bar
        // translucent and let the layout draw under it.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_car_list);
        // Must follow setContentView so the ids resolve, and precede every loader, because their
        // callbacks set the adapter on lv.
        findViews();
        // Found here rather than in findViews because only modes 1 and 2 change the title; vehicle
        // mode keeps the layout's own text.
        TextView title= (TextView) this.findViewById(R.id.title);
        // The extra defaults to 0, so a plain launch shows vehicles; a value other than 0, 1 or 2
        // sends no request and leaves the list empty.
        if (getIntent().getIntExtra("type",0)==1){
            title.setText("签到列表");
            getQdlist();
        }else if (getIntent().getIntExtra("type",0)==0){
            getCarList();
        }else if (getIntent().getIntExtra("type",0)==2){
            title.setText("签到人员");
            // qdid is read as an int, 0 when absent, and sent as its decimal text, so 42 goes out
            // as "42".
            getQduserlist(getIntent().getIntExtra("qdid",0)+"");
        }
        // Runs while the async request is still pending, so the loading layout shrinks away on a
        // timer, not when data arrives.
        setViewGone(loadLayout);
        // Registered once for all modes; the listener re-reads the launch type on each tap.
        registerListeners();
    }

    /**
     * Posts to URL_CAR_LIST with no parameters and, on success, shows each vehicle as its id
     * followed by the department in brackets, with a person-in-charge line naming the user.
     */
    private void getCarList() {
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl(Const.RTOA.URL_CAR_LIST)
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            // The anonymous TypeToken subclass keeps ArrayList<CarData>'s element
                            // type, which erasure would otherwise lose, so Gson builds CarData
                            // objects rather than maps.
                            Type type = new TypeToken<ArrayList<CarData>>() {
                            }.getType();
                            // Stored in the field, not a local, so registerListeners can map a
                            // tapped row position back to its carid1.
                            carDatas = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            // A fresh adapter is built per reply and reads carDatas on each
                            // redraw, so it always reflects whatever that field currently holds.
                            lv.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return carDatas.size();
                                }

                                // Clicks are resolved by position in registerListeners, so the
                                // null item and the fixed id 0 are never used to pick a row.
                                @Override
                                public Object getItem(int position) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int position) {
                                    return 0;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // convertView is ignored and a new row is inflated on every
                                    // call, so no state set on one row can carry over to another.
                                    convertView = LayoutInflater.from(CarListActivity.this).inflate(R.layout.item_office_notification_lv, null);
                                    TextView subject = (TextView) convertView.findViewById(R.id.notification_subject);
                                    TextView date = (TextView) convertView.findViewById(R.id.notification_date);
                                    // Both department and user are dereferenced here, so each
                                    // vehicle's JSON must contain them; carid1 "A1" with descp
                                    // "Sales" shows as "A1(Sales)".
                                    subject.setText(carDatas.get(position).carid1+"("+carDatas.get(position).department.descp+")");
                                    date.setText("负责人："+carDatas.get(position).user.username);
                                    return convertView;
                                }
                            });
                        } else {
                            // No adapter is set on failure, so the list stays empty and the detail
                            // only reaches the log.
                            Log.e("json", info.getRetDetail());
                        }
                    }
                });
    }

    //重发簽到
    private void relaunchQd(String qdid){
        // roomid is fixed to "123", name and uid come from MyApp, and the sign-in id goes out
        // under the key "type".
        Map<String,String> map=new HashMap<String,String>();
        map.put("roomid","123");
        map.put("name",MyApp.getInstance().myName);
        map.put("uid",MyApp.getInstance().getMyUid());
        map.put("type",qdid);
        // Posted to URL_MEETING_LAUNCH_QD; the reply is parsed as a single Msg rather than a list.
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl(Const.RTOA.URL_MEETING_LAUNCH_QD)
                        .addParams(map)
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()){
                            Log.e("重发签到",info.getRetDetail());
                            Type type=new TypeToken<Msg>(){}.getType();
                            Msg msg=CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            // Only msg equal to "1" counts as success; any other value leaves the
                            // screen open with no toast.
                            if (msg.msg.equals("1")){
                                ToastUtil.showMessage("已重发");
                                // Closing the sign-in list after a successful resend returns the
                                // user to the screen that opened it.
                                finish();
                            }
                        }else {
                            Log.e("重发签到",info.getRetDetail());
                        }
                    }
                });

    }

    //获取签到列表
    private void getQdlist(){
        // Requests the sign-ins for room "123" and the current uid, then lists each one's start
        // time, its sign-in count and a resend button.
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl(Const.RTOA.URL_MEETTING_LIST_QD)
                        .addParam("roomid","123")
                        .addParam("uid",MyApp.getInstance().getMyUid())
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Type type = new TypeToken<ArrayList<QdData>>() {
                            }.getType();
                            // Parsed into a local first, then copied into the field that the
                            // adapter and click handlers read.
                            ArrayList<QdData> datas = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            // Appends rather than replaces; since this activity instance sends
                            // only this request, qdDatas starts empty and ends holding just this
                            // reply.
                            qdDatas.addAll(datas);
                            lv.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return qdDatas.size();
                                }

                                @Override
                                public Object getItem(int position) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int position) {
                                    return 0;
                                }

                                @Override
                                public View getView(final int position, View convertView, ViewGroup parent) {
                                    convertView = LayoutInflater.from(CarListActivity.this).inflate(R.layout.item_office_notification_lv, null);
                                    TextView subject = (TextView) convertView.findViewById(R.id.notification_subject);
                                    TextView date = (TextView) convertView.findViewById(R.id.notification_date);
                                    // time goes through DateUtil.formatTimeInMillis with a year,
                                    // month, day, hour and minute pattern.
                                    subject.setText("发起时间："+DateUtil.formatTimeInMillis(qdDatas.get(position).time,"yyyy年MM月dd日 HH:mm"));
                                    date.setText("签到人数："+qdDatas.get(position).amount);
                                    ImageView imageview= (ImageView) convertView.findViewById(R.id.iv_arrow);
                                    // The row layout is shared with other lists; here its arrow is
                                    // hidden and its request button shown to act as the resend
                                    // button.
                                    imageview.setVisibility(View.GONE);
                                    Button bt= (Button) convertView.findViewById(R.id.bt_request);
                                    bt.setVisibility(View.VISIBLE);
                                    bt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends the tapped row's QdData id as text; a
                                            // successful reply finishes this activity.
                                            relaunchQd(qdDatas.get(position).id+"");
                                        }
                                    });
                                    return convertView;
                                }
                            });
                        } else {
                            Log.e("json", info.getRetDetail());
                        }
                    }
                });
    }

    //获取签到人员列表
    private void getQduserlist(String qdid){
        // Loads who signed in to sign-in qdid from URL_MEETTING_LIST_QDUSERS into qdDatas, and
        // shows each name and time with the member row layout instead of the notification row.
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl(Const.RTOA.URL_MEETTING_LIST_QDUSERS)
                        .addParam("qdid",qdid)
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Type type = new TypeToken<ArrayList<QdData>>() {
                            }.getType();
                            ArrayList<QdData> datas = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            // As in getQdlist, qdDatas is empty here because member mode makes
                            // only this request.
                            qdDatas.addAll(datas);
                            lv.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return qdDatas.size();
                                }

                                @Override
                                public Object getItem(int position) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int position) {
                                    return 0;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    convertView = LayoutInflater.from(CarListActivity.this).inflate(R.layout.meeting_member_item, null);
                                    TextView tvTime=(TextView) convertView.findViewById(R.id.tv_time);
                                    TextView mNikeName = (TextView) convertView.findViewById(R.id.meeting_contact_item_nick_tv);
                                    mNikeName.setText(qdDatas.get(position).name);
                                    tvTime.setText("时间:"+DateUtil.formatTimeInMillis(qdDatas.get(position).time,"yyyy年MM月dd日 HH:mm"));
                                    // tt equal to 1 paints the time red; other values keep the
                                    // layout's colour, and since rows are never recycled, red
                                    // cannot leak onto another row.
                                    if (qdDatas.get(position).tt==1){
                                        tvTime.setTextColor(Color.RED);
                                    }
                                    return convertView;
                                }
                            });
                        } else {
                            Log.e("json", info.getRetDetail());
                        }
                    }
                });
    }

    /**
     * Looks up the spinner, its container and the shared ListView; every later step assumes these
     * three ids exist in activity_car_list.
     */
    private void findViews() {
        loadView = (WhorlView) this.findViewById(R.id.loading_view);
        loadLayout = (LinearLayout) this.findViewById(R.id.loading_layout);
        lv= (ListView) this.findViewById(R.id.lv_ofe_notificatin);
    }

    /**
     * Type 1 taps open this activity again in member mode for the tapped sign-in, type 0 taps open
     * CarLocaitonActivity for the tapped vehicle, and taps in type 2 do nothing.
     */
    private void registerListeners(){
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getIntent().getIntExtra("type",0)==1){
                    Intent intent=new Intent(CarListActivity.this,CarListActivity.class);
                    // Put as an int so onCreate's getIntExtra("qdid", 0) in the new instance reads
                    // it back rather than falling to 0.
                    intent.putExtra("qdid",qdDatas.get(position).id);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
                else  if (getIntent().getIntExtra("type",0)==0){
                    Intent intent=new Intent(CarListActivity.this,CarLocaitonActivity.class);
                    intent.putExtra("carid",carDatas.get(position).carid1);
                    // This type extra is for CarLocaitonActivity and is separate from this
                    // screen's own type switch.
                    intent.putExtra("type",1);
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * 设置loading动画消失
     */
    private void setViewGone(final View view) {
        // The pivot is given in pixels as half the spinner's current width and height; before the
        // first layout pass these read 0, which puts the pivot at the top-left.
        ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f, loadView.getWidth() / 2, loadView.getHeight() / 2);
        // Shrinks from full size to zero over 1000 ms.
        anim.setDuration(1000);
        view.startAnimation(anim);
        // Attaching the listener after startAnimation still works here, because the animation
        // begins on the next drawn frame, after onCreate returns.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The scale does not change visibility on its own, so the view is set to GONE at
                // the end to free its space, and loadView.stop() is called on the spinner.
                view.setVisibility(View.GONE);
                loadView.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Public with a single View parameter, the shape of an android:onClick handler; it simply
     * finishes the activity.
     */
    public void onBack(View view) {
        finish();
    }
}
