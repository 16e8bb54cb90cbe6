/*
 * Map screen that tracks the device's position and a personal trip. onCreate builds the map with
 * two fixed sample markers, then starts a location client that reports a fix every 5000 ms to
 * MyLocationListener. The listener moves the my-location dot, recenters the map and, while a trip
 * id is stored, uploads the fix. The trip id sits in SharedPreferences, keyed by the user's uid,
 * and is "0" when no trip runs; startLicheng, uploadData and the listener all read it.
 * startLicheng replaces it with the id the server returns and draws the returned track, and marker
 * taps show the marker's title in a popup.
 */
package com.sydero.rentianoa.modules.field.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.BitmapUtil;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.sydero.rentianoa.modules.traffic.bean.PersonalCarLocation;
import com.sydero.rentianoa.modules.traffic.bean.PersonalCarMsg;
import com.sydero.rentianoa.modules.traffic.view.PersonalCarHistoryActivity;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class LookMapActivity extends SwipeBackActivity {
	private RadioButton btStart;
	//定位相关
	public LocationClient mLocationClient;
	private MyLocationListener myLocationListener = new MyLocationListener();
	/**
	 * Markers added by mark; they stay in this list for the life of the activity.
	 */
	private ArrayList<Marker> markerList;
	//地图相关
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Last marker created by mark.
	 */
	private Marker marker;
	boolean isLocCenter = true;
	/**
	 * Current camera state; replaced by setGuiji when a track is drawn.
	 */
	private MapStatus mMapStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT>18){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_field_lookmap);
		btStart = (RadioButton) findViewById(R.id.bt_start);
		markerList=new ArrayList<>();
		// CreateMap uses BitmapUtil.bmEnd, so the icons are initialized first.
		BitmapUtil.init(); //初始化标注的图标
		CreateMap();
		// Location starts after the map exists, since the listener writes to mBaiduMap.
		initLocation();
	}
	//创建地图
	private void CreateMap() {
		mMapView = (MapView) findViewById(R.id.field_map);
		mMapView.removeViewAt(1);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		//设置地图中心
		LatLng cenpt = new LatLng(38.050272,114.621874);  
		// Initial camera at a fixed point with zoom 11; location fixes later move the center but
		// keep the zoom.
		mMapStatus = new MapStatus.Builder().target(cenpt).zoom(11).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		//定位图层状态
		mBaiduMap.setMyLocationEnabled(true);
		
		// Two sample markers at fixed coordinates using the end icon; their titles are the text
		// showLocation displays.
		LatLng point = new LatLng(38.050272,114.621874);
		OverlayOptions option = new MarkerOptions().position(point)
				.title("示例公司总部\n时间：2019-03-04 16:22")
				.icon(BitmapUtil.bmEnd);
		mBaiduMap.addOverlay(option);

		LatLng point2 = new LatLng(38.050372,114.621874);
		OverlayOptions option2 = new MarkerOptions().position(point2)
				.title("示例公司总部\n时间：2019-03-04 16:22")
				.icon(BitmapUtil.bmEnd);
		mBaiduMap.addOverlay(option2);

		
		// A tap closes any open popup before opening one for the tapped marker, so on this path
		// only one popup shows at a time.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker clickedMarker) {
				mBaiduMap.hideInfoWindow();
				showLocation(clickedMarker);
				return false;

			}
		});
		
		
	}
	
	// 添加图标到地图上
	private void mark(double lat,double lng,String title,int drawble) {
		// Builds a marker from a drawable resource id; the title set here is what showLocation
		// shows on tap.
		LatLng point = new LatLng(lat,lng);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(drawble);
		OverlayOptions option = new MarkerOptions().position(point)
				.icon(bitmap);
		marker = (Marker) mBaiduMap.addOverlay(option);
		marker.setTitle(title);
		Bundle bundle = new Bundle();
		bundle.putSerializable("recore", "ddd");
		marker.setExtraInfo(bundle);
		markerList.add(marker);
	}
	

	// 点击定位图标弹出地址信息
	private void showLocation(Marker marker) {
		
		// The popup is a TextView with the marker's title over a tip background, anchored at the
		// marker's position.
		double lat = marker.getPosition().latitude;
		double lng = marker.getPosition().longitude;
		LatLng pt = new LatLng(lat, lng);
		TextView location=new TextView(getApplicationContext());
		location.setBackgroundResource(R.drawable.location_tips);
		location.setPadding(30, 20, 30, 50);
		location.setText(marker.getTitle());
		// 创建InfoWindow展示的view
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener()
	      {
	       public void onInfoWindowClick()
		        {
	        	   mBaiduMap.hideInfoWindow();
		        }
	      };
		InfoWindow mInfoWindow = new InfoWindow(location, pt, -35);
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
		
	/**
	 *初始化定位
	 */
	private void initLocation(){
		// bd09ll is the map's own coordinate system, so fixes can be placed on it directly.
		// Address info is requested because uploadData sends getAddrStr.
		mLocationClient = new LocationClient(this);     //声明LocationClient类
		mLocationClient.registerLocationListener( myLocationListener );    //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
		// A 5000 ms span makes the client report every 5 s until it is stopped in onDestroy, not
		// just once.
		int span=5000;
		option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);//可选，默认为false,不现实具体地址。设置是否需要地址信息，默认不需要
		option.setOpenGps(true);//可选，默认false,设置是否使用gps
		option.setIsNeedLocationDescribe(true);//提供位置描述
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	
	//开始里程
	private void startLicheng() {
		// Sends the stored trip id ("0" when none) with the uid; the server's reply decides
		// whether a trip is running.
		OkHttpUtil.getDefault(this).doPostAsync(
				HttpInfo.Builder().setUrl(Const.RTOA.URL_CAR_PERSONAL_START)
						.addParam("uid", MyApp.getInstance().getMyUid())
						.addParam("id", getPersonalCarStatus()).build(),
				new CallbackOk() {

					@Override
					public void onResponse(HttpInfo info) throws IOException {
						if (info.isSuccessful()) {
							Log.e("json", info.getRetDetail());
							Type type = new TypeToken<PersonalCarMsg>() {
							}.getType();
							PersonalCarMsg data = CommonUtil.gson.fromJson(
									info.getRetDetail(), type);
							// The returned id is stored first and read back below. Example: id 17
							// stores "17", so the button is checked and the toast shown; id 0
							// stores "0", so the button is unchecked and any returned points are
							// drawn as the finished track.
							fieldStatus("" + data.id);
							if (getPersonalCarStatus().equals("0")) {
								btStart.setChecked(false);
								// 画轨迹
								if (data.points != null) {
									setGuiji(data.points);
								}
							} else {
								btStart.setChecked(true);
								ToastUtil
										.showMessage("当前行程已开始，如车辆使用完毕，请点击结束行程");
							}
						} else {
							Log.e("json", info.getRetDetail());
						}
					}
				});
	}
		/**
		 * 上传坐标
		 */
		private void uploadData(final BDLocation bdLocation) {
			// Called only while a trip id other than "0" is stored; the id ties the point to that
			// trip.
			OkHttpUtil
					.getDefault(this)
					.doPostAsync(
							HttpInfo.Builder()
									.setUrl(Const.RTOA.URL_CAR_PERSONAL_UPLOAD)
									.addParam("id", getPersonalCarStatus())
									.addParam("lat", "" + bdLocation.getLatitude())
									.addParam("lng", "" + bdLocation.getLongitude())
									.addParam("address", bdLocation.getAddrStr()).build(),
							new CallbackOk() {

								@Override
								public void onResponse(HttpInfo info) throws IOException {
									if (info.isSuccessful()) {
										Type type = new TypeToken<Msg>() {
										}.getType();
										Msg msg = CommonUtil.gson.fromJson(
												info.getRetDetail(), type);
										// A msg value other than "1" counts as a failed upload.
										if (!msg.msg.equals("1")) {
											ToastUtil.showMessage("坐标上传失败");
										}

									} else {
										Log.e("json", info.getRetDetail());
									}
								}
							});
		}
	
	/**
	 * 画轨迹
	 */
	private void setGuiji(ArrayList<PersonalCarLocation> guijiList) {
		// Two or more points draw a line, recenter on the last point at zoom 13 and mark the first
		// point as the start. A single point gets only the end marker and leaves the camera
		// unchanged, and an empty list draws nothing. lat and lng are strings, so each is parsed
		// with Double.parseDouble, which throws on non-numeric text.
		if (guijiList.size() > 1) {
			// 画轨迹
			List<LatLng> points = new ArrayList<LatLng>();
			List<Integer> colors = new ArrayList<Integer>();
			for (int i = 0; i < guijiList.size(); i++) {
				points.add(new LatLng(Double.parseDouble(guijiList.get(i).lat),
						Double.parseDouble(guijiList.get(i).lng)));
				// One color per point, all the same value, so colors stays as long as points.
				colors.add(0xFF4B6ABA);
			}
			OverlayOptions ooPolyline = new PolylineOptions().width(7)
					.colorsValues(colors).points(points);
			mBaiduMap.addOverlay(ooPolyline);

			// 设置地图中心
			LatLng cenpt = new LatLng(Double
					.parseDouble(guijiList.get(guijiList.size() - 1).lat),
					Double.parseDouble(guijiList.get(guijiList.size() - 1).lng));
			mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
			// 画图标
			mark(Double.parseDouble(guijiList.get(0).lat),
					Double.parseDouble(guijiList.get(0).lng), "起点",
					R.drawable.car_start);

		}
		// 画图标
		if (guijiList.size() > 0) {
			mark(Double.parseDouble(guijiList.get(guijiList.size() - 1).lat),
					Double.parseDouble(guijiList.get(guijiList.size() - 1).lng),
					"终点", R.drawable.car_end);
		}
	}
	
	/**
	 * 记录开始里程status
	 * 
	 * @param licheng_id
	 */
	private void fieldStatus(String licheng_id) {
		// Keyed by uid, so each user on the device has a separate trip id.
		// commit writes synchronously, so the value is stored before this returns.
		SharedPreferences sp = getSharedPreferences("personal_car_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(MyApp.getInstance().getMyUid(), licheng_id);
		editor.commit();
	}

	/**
	 * 获取开始里程状态
	 */
	private String getPersonalCarStatus() {
		// Returns "0" when this uid has no stored trip; the rest of the activity treats "0" as no
		// running trip.
		SharedPreferences sp = getSharedPreferences("personal_car_info", MODE_PRIVATE);
		return sp.getString(MyApp.getInstance().getMyUid(), "0");
	}
	
	 //返回
	public void onBack(View v){
		finish();
	}
	//定位
	public void locationMap(View v){
		// Sends the start request, then asks for one extra fix on top of the periodic ones.
		startLicheng();
		isLocCenter=true;
		mLocationClient.requestLocation();//请求单次定位
	}
	//历史轨迹
	public void onHistory(View v){
		startActivity(new Intent(this,PersonalCarHistoryActivity.class));
	}
	/**
	 * 定位结果监听
	 */
	
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Fixes that arrive without data or after the map view is gone are dropped.
			if (bdLocation == null || mMapView == null){
				return;
			}
			// Accuracy radius and position come from the fix; the direction is a fixed 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(bdLocation.getRadius())
					.direction(100)
					.latitude(bdLocation.getLatitude())
					.longitude(bdLocation.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Each fix is uploaded only while a trip id is stored.
			if(!getPersonalCarStatus().equals("0")){
				uploadData(bdLocation);
			}
			// 地图状态变化中心(中心点，地图缩放级别
			LatLng cenpt = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
			// newLatLng moves only the center, keeping the current zoom, so the map follows the
			// device every 5 s.
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}
	 
	}
	
	@Override
	protected void onDestroy() {
		//退出时销毁定位
		if (mLocationClient != null) {
			// The client is stopped before the map view is destroyed, so no further fixes are
			// delivered to it.
			mLocationClient.stop();
		}
		mBaiduMap.setMyLocationEnabled(false);
		super.onDestroy();
		mMapView.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs the activity's resume and pause calls forwarded to it.
		mMapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
}
