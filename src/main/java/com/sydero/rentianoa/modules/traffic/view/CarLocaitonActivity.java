/*
 * Shows cars on a Baidu map in one of two modes, chosen by the "type" intent extra. With type 0 it
 * fetches each car's latest position, adds a marker titled with its carid and a bubble for each,
 * and a marker tap reopens this activity in type 1 for that car. With type 1 it shows a date
 * picker and fetches that car's track for the chosen day, then draws a polyline with start and end
 * markers plus mileage and address text. CreateMap must run first, because every later step draws
 * on mBaiduMap. Picking a day sets dailyDate, refetches the track, and hides the calendar after a
 * short delay.
 */
package com.sydero.rentianoa.modules.traffic.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.calendar.DatePickerController;
import com.sydero.rentianoa.common.view.calendar.DayPickerView;
import com.sydero.rentianoa.common.view.calendar.SimpleMonthAdapter;
import com.sydero.rentianoa.modules.traffic.bean.CarLocation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CarLocaitonActivity extends SwipeBackActivity implements DatePickerController{
    /**
     * Most recent marker made by mark. markerList keeps all of them in creation order.
     */
    private Marker marker;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Reassigned each time the camera moves: first to the overview in CreateMap, then to the last
     * track point in getGuiJiData.
     */
    private MapStatus mMapStatus;// 记录地图初始状态信息


    private TextView tv_len,tv_loction;

    /**
     * 日历
     */
    private DayPickerView calenderView;
    /**
     * True from setCalendar until the hide fade ends. onKeyDown uses it to decide whether Back
     * closes the calendar or goes to the screen.
     */
    private boolean isDayPickerShow;
    private View calender_back;
    private TextView tv_calender;
    /**
     * Holds the time at which the activity was created. The first track request uses that day.
     */
    private Date calendar = new Date();
    /**
     * Day sent as "date" in the track request. It is set from calendar at start and rebuilt in
     * onDayOfMonthSelected.
     */
    private String dailyDate;
    private RelativeLayout rlTime;


    /**
     * In type 0 only getCarLocations calls mark, and the list starts empty, so index i is the
     * marker for location i.
     */
    private ArrayList<Marker> markerList=new ArrayList<>();
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is only added on API 19 and above, the level that introduced
        // it.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_car_locaiton);

        tv_len= (TextView) findViewById(R.id.tv_len);
        tv_loction= (TextView) findViewById(R.id.tv_loction);




        // Both branches below draw on mBaiduMap, and the type 0 branch sets its click listener, so
        // the map must exist first.
        CreateMap();
        // A missing type extra defaults to 0, the all-cars overview.
        if(getIntent().getIntExtra("type",0)==0){
            getCarLocations();

            // Each marker's title holds a carid, set in getCarLocations. A tap reopens this
            // activity in track mode for that car. Returning false does not consume the click.
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    Intent intent=new Intent(CarLocaitonActivity.this,CarLocaitonActivity.class);
                    intent.putExtra("carid",marker.getTitle());
                    Log.e("title",marker.getTitle());
                    intent.putExtra("type",1);
                    startActivity(intent);
                    return false;
                }
            });


        }else{
            // Track mode shows the date bar and wires the picker to this activity, then loads
            // today's track at once.
            rlTime= (RelativeLayout) findViewById(R.id.rl_calender);
            rlTime.setVisibility(View.VISIBLE);
            tv_calender = (TextView) findViewById(R.id.tv_calender);
            calenderView = (DayPickerView) findViewById(R.id.calendar_view);
            calenderView.setController(this);

            calender_back = findViewById(R.id.calendar_back);
            calender_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCalenderGone();
                }
            });

            dailyDate=CommonUtil.dateToYMD(calendar.getTime());

            tv_calender.setText(CommonUtil.dateToString(calendar.getTime(),"yyyy年MM月dd日"));
            getGuiJiData();
        }
    }


    /**
     * Posts date and carid, then on success clears the map and parses a list of CarLocation. With
     * two or more points it sets mileage and address from the last point, draws a width-7 line
     * through all points, centres at the last point with zoom 13, and marks the first point as the
     * start. Any non-empty list also marks the last point as the end. One point therefore gives
     * only an end marker and leaves the text and camera as they were, and an empty list just
     * leaves a cleared map.
     */
    private void getGuiJiData(){
        Map<String,Object> params=new HashMap<>();
        params.put("date",dailyDate);
        params.put("carid",getIntent().getStringExtra("carid"));
        new OkHttp3Utils().post(Const.RTOA.URL_CAR_GUIJI, params, new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Clearing first removes the previous day's line and markers, so choosing another
                // date does not stack tracks.
                mBaiduMap.clear();
                Type type = new TypeToken<ArrayList<CarLocation>>() {}.getType();
                ArrayList<CarLocation> guijiList=CommonUtil.gson.fromJson(data,type);
                if(guijiList.size()>1){

                    tv_len.setText("今日行驶里程："+guijiList.get(guijiList.size()-1).len+"公里");
                    tv_loction.setText("当前位置："+guijiList.get(guijiList.size()-1).address);

                    List<LatLng> points = new ArrayList<>();
                    // colorsValues takes one colour per point, so colors is filled in step with
                    // points, all with the same colour.
                    List<Integer> colors=new ArrayList<>();
                    for(int i=0;i<guijiList.size();i++){

                        // latBD and lngBD are strings. A value parseDouble cannot read throws
                        // NumberFormatException inside this callback.
                        points.add(new LatLng(Double.parseDouble(guijiList.get(i).latBD),Double.parseDouble(guijiList.get(i).lngBD)));
                        colors.add(0xff4b6aba);
                    }
                    OverlayOptions ooPolyline = new PolylineOptions().width(7).colorsValues(colors).points(points);
                    mBaiduMap.addOverlay(ooPolyline);
                    LatLng cenpt = new LatLng(Double.parseDouble(guijiList.get(guijiList.size()-1).latBD), Double.parseDouble(guijiList.get(guijiList.size()-1).lngBD));
                    mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13f).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                    mark(Double.parseDouble(guijiList.get(0).latBD),Double.parseDouble(guijiList.get(0).lngBD),"起点",R.drawable.car_start);
                }

                if(guijiList.size()>0){
                    mark(Double.parseDouble(guijiList.get(guijiList.size() - 1).latBD),Double.parseDouble(guijiList.get(guijiList.size() - 1).lngBD),"终点",R.drawable.car_end);
                }

            }
        });
    }

    private void CreateMap() {
        mMapView = (MapView) findViewById(R.id.field_map);
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        // Starting centre at zoom 8, used until data arrives. Track mode later moves in to zoom
        // 13.
        LatLng cenpt = new LatLng(38.050272, 114.621874);
        // 定义地图状态
        mMapStatus = new MapStatus.Builder().target(cenpt).zoom(8f).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Adds an icon marker, sets its title, attaches a Bundle extra, and records it in marker and
     * markerList. In overview mode the title is the carid, which the marker click listener passes
     * on as "carid".
     */
    private void mark(double latitude, double longitude, String title, int drawable) {
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(drawable);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        marker = (Marker) (mBaiduMap.addOverlay(option));
        marker.setTitle(title);

        Bundle bundle = new Bundle();
        bundle.putSerializable("recore", "ddd");
        marker.setExtraInfo(bundle);
        markerList.add(marker);
    }

    /**
     * 以气泡的形式显示出当前标注的信息
     * @param marker
     */
    @SuppressWarnings("deprecation")
    private void showLocation(Marker marker){
        // The bubble is placed 0.2 degrees of latitude north of the marker so it sits above the
        // icon, and it shows the marker's title.
        double latitude=marker.getPosition().latitude;
        double longitude =marker.getPosition().longitude;
        LatLng pt = new LatLng(latitude+0.2,longitude );
        TextView location=new TextView(getApplicationContext());
        location.setBackgroundResource(R.drawable.location_tips);
        location.setPadding(30, 20, 30, 50);
        location.setText(marker.getTitle());
        InfoWindow mInfoWindow=new InfoWindow(location,pt,0);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Gets every car's location, then adds a marker titled with its carid and opens its bubble.
     * markerList.get(i) is the marker just added for location i.
     */
    private void getCarLocations() {

        new OkHttp3Utils().get(Const.RTOA.URL_CAR_LOCATION_LIST, new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {

                Log.e("car",data);

                Type type = new TypeToken<ArrayList<CarLocation>>() {}.getType();
                ArrayList<CarLocation> locationList=CommonUtil.gson.fromJson(data,type);
                for(int i=0;i<locationList.size();i++){
                    mark(Double.parseDouble(locationList.get(i).latBD),Double.parseDouble(locationList.get(i).lngBD),locationList.get(i).carid,R.drawable.car_location);
                    showLocation(markerList.get(i));
                }
            }
        });
    }


    @Override
    public int getMaxYear() {
        return 0;
    }

    /**
     * month arrives zero-based, so one is added, and both month and day are padded to two digits.
     * For example, month 8 and day 3 give "09" and "03", so dailyDate ends in "-09-03" and the
     * label uses the same parts.
     */
    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        String mMonth,mDay;
        if (month + 1 < 10) {
            mMonth = "0" + (month + 1);
        } else {
            mMonth = (month + 1) + "";
        }
        if (day < 10) {
            mDay = "0" + day;
        } else {
            mDay =  day + "";
        }
        tv_calender.setText(year + "年" + mMonth + "月" + mDay + "日");

        dailyDate=year+"-"+mMonth+"-"+mDay;
        Log.e("日期",dailyDate);
        //请求行驶轨迹数据

        getGuiJiData();

        // The calendar is hidden 100 ms later through the handler, after the track request has
        // already been sent.
        handler.sendEmptyMessageDelayed(0,100);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }
    /**
     * Created during field initialisation on the activity's thread, so handleMessage runs there.
     * It hides the calendar for any message it receives.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            setCalenderGone();
        }
    };

    /**
     * 隐藏日历
     */
    public void setCalenderGone() {

        // Slides the calendar up by its own height and fades the backdrop out, each over one
        // second. isDayPickerShow resets only when the fade ends, so a Back press during the fade
        // still treats the calendar as open.
        TranslateAnimation t = new TranslateAnimation(0, 0, 0,-calenderView.getHeight());
        t.setDuration(1000);
        calenderView.setVisibility(View.GONE);
        calenderView.startAnimation(t);

        AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
        a.setDuration(1000);
        calender_back.setVisibility(View.GONE);
        calender_back.startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDayPickerShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 显示日历
     *
     * @param view
     */
    public void setCalendar(View view) {

        isDayPickerShow = true;
        // Mirror of setCalenderGone: it slides the calendar down from one height above and fades
        // the backdrop in. The flag is set at once, not when the animation ends.
        TranslateAnimation t = new TranslateAnimation(0, 0, -calenderView
                .getHeight(), 0);

        t.setDuration(1000);
        calenderView.setVisibility(View.VISIBLE);
        calenderView.startAnimation(t);

        AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
        a.setDuration(1000);
        calender_back.setVisibility(View.VISIBLE);
        calender_back.startAnimation(a);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the calendar is open, Back only hides it and super.onKeyDown is skipped, so the
        // activity's own Back handling does not run and the screen stays.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDayPickerShow) {
                setCalenderGone();
                consumed = false;
            } else {
                consumed = super.onKeyDown(keyCode, event);
            }
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    public void onBack(View view){
        finish();
    }

    // The MapView's lifecycle follows the activity's.
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
