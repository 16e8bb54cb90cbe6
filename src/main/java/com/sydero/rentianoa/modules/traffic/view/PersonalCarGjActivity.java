/*
 * Shows one car's past route on a Baidu map. onCreate puts the caption from the intent extra "t"
 * in tv_len and builds the map with a fixed default view. It then posts the car id to the history
 * URL. The callback clears the map, parses the JSON into PersonalCarLocation records and, when
 * there are at least two, draws them as a polyline and shows the last record's address. It then
 * recentres on the last point and marks the start and end points through mark(). The map view's
 * onResume, onPause and onDestroy are called from the matching activity callbacks.
 */
package com.sydero.rentianoa.modules.traffic.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.sydero.rentianoa.modules.traffic.bean.PersonalCarLocation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCarGjActivity extends AppCompatActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MapStatus mMapStatus;
    /**
     * marker holds the marker added most recently, and markerList gains one entry per mark() call;
     * mBaiduMap.clear() removes the overlays but leaves this list as it is.
     */
    private Marker marker;
    private ArrayList<Marker> markerList = new ArrayList<Marker>();
    private TextView tv_len;
    private TextView tv_loction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is set only from API 19 upward.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        setContentView(R.layout.activity_personal_car_gj);

        tv_len = (TextView) findViewById(R.id.tv_len);
        tv_loction = (TextView) findViewById(R.id.tv_loction);

        tv_len.setText(getIntent().getStringExtra("t"));
        // CreateMap must run before getGuiJiData, because the request callback draws on mBaiduMap,
        // which CreateMap assigns.
        CreateMap();
        getGuiJiData();
    }

    private void getGuiJiData()
    {
        Map<String, Object> params = new HashMap<>();
        // The car id comes from the long extra "id" and falls back to 0 when the extra is absent.
        params.put("id",getIntent().getLongExtra("id",0));

        new OkHttp3Utils().post(Const.RTOA.URL_CAR_PERSONAL_HISTORY, params, new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Clearing first means the track replaces whatever overlays the map already holds.
                mBaiduMap.clear();

                Type type = new TypeToken<ArrayList<PersonalCarLocation>>() {
                }.getType();
                final ArrayList<PersonalCarLocation> guijiList = CommonUtil.gson.fromJson(data, type);

                // A polyline needs at least two points. With exactly one record only the end
                // marker is placed, and the map keeps the default view from CreateMap.
                if(guijiList.size()>1)
                {
                    tv_loction.setText("当前位置："+guijiList.get(guijiList.size()-1).address);

                    List<LatLng> points = new ArrayList<LatLng>();
                    List<Integer> colors = new ArrayList<Integer>();
                    for (int i = 0; i < guijiList.size(); i++) {
                        // Coordinates arrive as strings and go through Double.parseDouble, so a
                        // non-numeric lat or lng throws NumberFormatException.
                        points.add(new LatLng(Double.parseDouble(guijiList.get(i).lat), Double.parseDouble(guijiList.get(i).lng)));
                        // The colors list gets one entry per point, all the same value, so the
                        // whole track is drawn in a single color.
                        colors.add(0xFF4B6ABA);
                    }

                    OverlayOptions ooPolyline = new PolylineOptions().width(7)
                            .colorsValues(colors).points(points);

                    mBaiduMap.addOverlay(ooPolyline);


                    //设定中心点坐标
                    LatLng cenpt = new LatLng(Double.parseDouble(guijiList.get(guijiList.size()-1).lat), Double.parseDouble(guijiList.get(guijiList.size()-1).lng));
                    //定义地图状态


                    mMapStatus = new MapStatus.Builder()
                            .target(cenpt)
                            .zoom(13)
                            .build();
                    // The camera centres on the last record, the car's latest position, at zoom
                    // 13, which is closer than the initial zoom of 8.
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                    mark(Double.parseDouble(guijiList.get(0).lat),  Double.parseDouble(guijiList.get(0).lng),"起点",R.drawable.car_start);

                }

                // For a list of n records the end marker goes on record n-1. For n greater than 1
                // it is added after the start marker on record 0.
                if (guijiList.size() > 0)
                    mark(Double.parseDouble(guijiList.get(guijiList.size() - 1).lat), Double.parseDouble(guijiList.get(guijiList.size() - 1).lng), "终点", R.drawable.car_end);
            }
        });
    }
    private void CreateMap()
    {
        mMapView = (MapView) findViewById(R.id.field_map);
        mMapView.removeViewAt(1);

        mMapView.showZoomControls(false);

        // The fixed centre and zoom 8 set below are what the user sees until the history request
        // returns.
        mBaiduMap = mMapView.getMap();

        //设定中心点坐标
        LatLng cenpt = new LatLng(38.050272, 114.621874);
        //定义地图状态
        mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(8)
                .build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

        mBaiduMap.setMapStatus(mMapStatusUpdate);

    }
    /**
     * Adds a marker at the given coordinates with the drawable resource as its icon and title as
     * its title, attaches a Bundle as extra info, and records the marker in marker and markerList.
     */
    private void mark(double latitude, double longitude, String title, int drawable) {
        LatLng point = new LatLng(latitude, longitude);
        //构建Marker图标

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(drawable);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setTitle(title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recore", "ddd");
        marker.setExtraInfo(bundle);
        markerList.add(marker);

    }

    public void onBack(View view) {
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
