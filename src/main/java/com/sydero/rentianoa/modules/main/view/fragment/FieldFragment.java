/*
 * Runs a check-in screen with two modes, chosen by MyApp's zone. When the zone is "1", a press
 * fetches punch details from the server by Wi-Fi MAC and SSID, then takes one location fix and
 * opens a details dialog whose button submits the punch. Otherwise the fix is uploaded directly as
 * a field location and a success dialog follows. Separately, the auto button binds GPSService,
 * whose binder feeds fixes to MyLocationListener; each fix is uploaded on a background thread and
 * the result goes back through the Handler, which shows a toast chosen by LocationType. The flags
 * isAuto, isManual, locationT and once decide what type each upload carries and when the service
 * is stopped and unbound, and the auto on/off choice is saved per user and replayed on the first
 * resume.
 */
package com.sydero.rentianoa.modules.main.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyMSG;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CalendarUtil;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.utils.DeviceUuidFactory;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.field.GPSService;
import com.sydero.rentianoa.modules.field.bean.DKDetails;
import com.sydero.rentianoa.modules.field.view.HistoryListActivity;
import com.sydero.rentianoa.modules.field.view.LookMapActivity;
import com.sydero.rentianoa.modules.field.view.SendImageActivity;
import com.sydero.rentianoa.modules.main.view.MainActivity;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldFragment extends Fragment implements View.OnClickListener {

    /**
     * isAuto is true while auto sign-in driven by GPSService is running, and isManual is true
     * while a manual request waits for its fix. autoLocation, manualLocation, returnResult and
     * MyLocationListener all flip these, so a change to one path must keep the others consistent.
     */
    private boolean isAuto = false, isManual = false;
    /**
     * Type passed to upDataLocation for the next fix the service delivers. MyLocationListener
     * moves it from SignIn to Auto, and from SignOut to Stop.
     */
    private int locationT = LocationType.SignIn;
    private View rootView;
    private RelativeLayout btn1, btn2, btn3, btn4;
    private TextView autoBtn;
    private TextSwitcher locationTV;
    private TextView manualBtn;
    private WhorlView whorlView;
    private TextSwitcher title;
    /**
     * Assigned each time the details dialog is built, and points at that dialog's camera view.
     */
    public ImageView ivCamera;
    /**
     * Handler codes. MANUALING re-posts itself every second to keep the spinner turning, and
     * QIANDAOSTATUS restores the saved auto state. The bare codes 1, 2 and 5 used in the handler
     * mean upload success, upload failure and start locating.
     */
    public static final int MANUALING = 16;
    public static final int QIANDAOSTATUS = 21;
    /**
     * Sent unchanged as the img field of each submitted punch.
     */
    public int picId = 0;

    /**
     * Handed to the GPSService binder in onServiceConnected, so every fix from the service lands
     * in this listener.
     */
    public MyLocationListener myLocationListener = new MyLocationListener();
    public FieldFragment instance;
    private MyServiceConnection conn;
    /**
     * Latest fix from the service. It is written on the listener callback and read later by the
     * upload thread in upDataLocation.
     */
    private BDLocation myBDLocation;
    /**
     * Fix for the current punch. It is cleared on each press of the manual button and after the
     * non-zone success dialog, set by getDKPlace's listener, and read by creteDialog, the submit
     * branch and upDataDKPlace.
     */
    private BDLocation mDKLocation;
    private NotificationManager mNotificationManager;
    /**
     * Created once in getDKPlace, which registers its listener at the same time; later calls only
     * start it again.
     */
    private LocationClient mDKLocationClient = null;

    private Button dialog_bt;
    private EditText edMark;
    private AlertDialog dialog;
    /**
     * Makes onResume post QIANDAOSTATUS only on the first resume of this instance.
     */
    private boolean isOnce = true;
    private int beyond = 1;

    /**
     * Last response parsed from the details request. Its time field is shown in both dialogs and
     * sent back as the punch time.
     */
    private DKDetails dkDetails;

    /**
     * Set to 1 when the details response's msg is "1", which shows the Wi-Fi name, and to 2
     * otherwise, which shows the address. It is sent as the punch type and decides whether Wi-Fi
     * MAC and SSID go with it.
     */
    private int dKtype;

    /**
     * Creates a new FieldFragment on first call and stores it in this object's instance field.
     * Later calls return that same object.
     */
    public FieldFragment getMyFieldFragment() {
        if (instance == null) {
            instance = new FieldFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_field, container, false);
        initView();
        // Created here so that it already exists before any button click can bind GPSService with
        // it.
        conn = new MyServiceConnection();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        manualBtn = (TextView) rootView.findViewById(R.id.field_manual_button);
        manualBtn.setOnClickListener(this);
        whorlView = (WhorlView) rootView.findViewById(R.id.field_whorl);

        btn1 = (RelativeLayout) rootView.findViewById(R.id.field_btn_auto);
        btn2 = (RelativeLayout) rootView.findViewById(R.id.field_btn_updata);
        btn3 = (RelativeLayout) rootView.findViewById(R.id.field_btn_history);
        btn4 = (RelativeLayout) rootView.findViewById(R.id.field_btn_lookMap);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        autoBtn = (TextView) rootView.findViewById(R.id.field_tv_auto);
        locationTV = (TextSwitcher) rootView.findViewById(R.id.field_tv_location);
        // Each text view this switcher creates is single-line, white, 10sp and centred, and it
        // ellipsizes at the end so a long address fits on one line.
        locationTV.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setSingleLine();
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(10);
                textView.setGravity(Gravity.CENTER);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                textView.setLayoutParams(lp);
                return textView;
            }
        });

        title = (TextSwitcher) rootView.findViewById(R.id.title);
        // Same factory as the location switcher, but at 18sp for the title.
        title.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setSingleLine();
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                textView.setLayoutParams(lp);
                return textView;
            }
        });

        // Zone "1" switches the title and the manual button label to the attendance wording. Every
        // other zone keeps the field title.
        if (MyApp.getZone().equals("1")) {
            title.setText("考勤");
            manualBtn.setText("打卡\n签到");
        } else {
            title.setText("外勤");
        }
    }

    /**
     * Builds and shows one of two dialogs that share the clock_bt button, whose click lands in
     * onClick. The details layout needs dkDetails and, when msg is not "1", mDKLocation to be set
     * already. The success layout needs dkDetails in zone "1" and mDKLocation otherwise.
     */
    private void creteDialog(int id) {
        dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(id, null);
        if (id == R.layout.dialog_clock_details) {
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            ivCamera = (ImageView) view.findViewById(R.id.dk_camera);
            // Shows the characters of time from index 11 onward. If time holds a 10-character
            // date, a space and HH:mm:ss, this is the HH:mm:ss part.
            tvTime.setText(dkDetails.time.substring(11));
            TextView tvPlace = (TextView) view.findViewById(R.id.tv_place);
            // A msg of "1" means the server accepted the current Wi-Fi, so the place is shown as
            // that network's name.
            if (dkDetails.msg.equals("1")) {
                tvPlace.setText("公司Wifi:" + getConnectWifiSsid());
                dKtype = 1;
            } else {
                dKtype = 2;
                tvPlace.setText(mDKLocation.getAddrStr());
            }
            // Kept in a field because the submit branch of onClick reads the remark from it.
            edMark = (EditText) view.findViewById(R.id.et_remark);
        } else {
            // Success layout. It cannot be cancelled, so it closes only through its button.
            dialog.setCancelable(false);
            TextView tvTime1 = (TextView) view.findViewById(R.id.tv_time1);
            TextView tvTime2 = (TextView) view.findViewById(R.id.tv_time2);
            TextView tvSuccess = (TextView) view.findViewById(R.id.tv_success);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            if (MyApp.getInstance().getZone().equals("1")) {
                // Splits the server time: index 11 to 16 gives HH:mm and index 17 onward gives ss,
                // matching the layout above.
                tvTime1.setText(dkDetails.time.substring(11, 16));
                tvTime2.setText(dkDetails.time.substring(17));
            } else {
                // Outside zone "1" the device's current time is shown instead, split the same way
                // into HH:mm and seconds.
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                String curHm = sdf1.format(new Date());
                tvTime1.setText(curHm);
                sdf1 = new SimpleDateFormat("ss");
                String curs = sdf1.format(new Date());
                tvTime2.setText(curs);

                tvSuccess.setText("定位成功");
                tvTip.setTextSize(15);
                tvTip.setText("位置：" + mDKLocation.getAddrStr());
                // Cleared after use so the next press of the manual button needs a new fix.
                this.mDKLocation = null;
            }
        }
        dialog_bt = (Button) view.findViewById(R.id.clock_bt);
        dialog_bt.setOnClickListener(this);
        dialog.setView(view);
        dialog.show();

        // Sizing is applied after show(). On a 1080×1920 display the dialog becomes 972 wide and
        // 1344 high.
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.height = (int) (d.getHeight() * 0.7);
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
    }


    /**
     * Zone "1" step one. It posts the Wi-Fi identity to the details endpoint, and only once the
     * reply arrives does it call getDKPlace, so the location fix always follows the details.
     */
    private void getDKDetails() {
        Map<String, Object> map = new HashMap<>();
        // getConnectWifiBSsid returns null unless Wi-Fi is connected or connecting. In that case
        // both fields get the same fixed string instead.
        if (getConnectWifiBSsid() != null) {
            map.put("mac", getConnectWifiBSsid());
            map.put("ssid", getConnectWifiSsid());
        } else {
            map.put("mac", "数据");
            map.put("ssid", "数据");
        }
        new OkHttp3Utils().post(Const.RTOA.URL_DK_DETAILS, map, new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("打卡", data);
                Type type = new TypeToken<DKDetails>() {
                }.getType();
                // The reply is stored in dkDetails before getDKPlace runs, because the dialog
                // opened by the fix reads it.
                dkDetails = CommonUtil.gson.fromJson(data, type);
                getDKPlace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.field_btn_auto:
                // Turning auto on saves true for this user and binds the service.
                // onServiceConnected then calls autoLocation, which sets isAuto. The first fix
                // uploads as SignIn.
                if (!isAuto) {
                    fieldStatus(true);
                    locationT = LocationType.SignIn;
                    getActivity().bindService(new Intent(getActivity(), GPSService.class), conn, Context.BIND_AUTO_CREATE);
                } else {
                    // Turning off saves false and sets SignOut before autoLocation, which clears
                    // isAuto and asks the binder for one last fix, so that fix uploads as a
                    // sign-out.
                    fieldStatus(false);
                    locationT = LocationType.SignOut;
                    autoLocation();
                    // unbindService throws if the connection is not bound, for example on a second
                    // fast tap. The throw is turned into a toast.
                    try {
                        getActivity().unbindService(conn);
                    } catch (Exception e) {
                        ToastUtil.showMessage("亲，喜欢我就不要点太快");
                    }
                }
                break;
            case R.id.field_btn_updata:
                // Started through the activity, so the result is delivered to the activity and not
                // to this fragment.
                getActivity().startActivityForResult(new Intent(getContext(), SendImageActivity.class), 0);
                break;
            case R.id.field_btn_history:
                Intent intent = new Intent(getContext(), HistoryListActivity.class);
                // The current zone is passed to the history screen as extra "t".
                intent.putExtra("t", MyApp.getInstance().getZone());
                startActivity(intent);
                break;
            case R.id.field_btn_lookMap:
                startActivity(new Intent(getContext(), LookMapActivity.class));
                break;
            case R.id.clock_bt:
                // A button with this text only closes the dialog and drops the fix. Any other
                // label submits the punch shown in the details dialog.
                if (dialog_bt.getText().equals("我知道了")) {
                    this.mDKLocation = null;
                    dialog.dismiss();
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                // Wi-Fi punches (dKtype 1) send the live BSSID and SSID. Location punches send the
                // fixed string in both fields.
                if (dKtype == 1) {
                    map.put("mac", getConnectWifiBSsid());
                    map.put("ssid", getConnectWifiSsid());
                } else {
                    map.put("mac", "数据");
                    map.put("ssid", "数据");
                }
                map.put("uid", MyApp.getInstance().getMyUid());
                map.put("mark", edMark.getText().toString());
                map.put("type", dKtype);
                map.put("lng", mDKLocation.getLongitude());
                map.put("lat", mDKLocation.getLatitude());
                map.put("location", mDKLocation.getAddress().address);
                // Sends back the server-issued time from the details request, not the device
                // clock.
                map.put("time", dkDetails.time);
                map.put("code", new DeviceUuidFactory(getContext()).getDeviceUuid().toString());
                map.put("img", picId);

                Log.e("daka", dkDetails.time);
                // The details dialog is closed before the request. On a msg of "1" creteDialog
                // builds a new success dialog, and otherwise the server's msg is shown as a toast.
                dialog.dismiss();
                new OkHttp3Utils().post(Const.RTOA.URL_DK_ADD, map, new OkHttp3Utils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("daka", data + "11");
                        Type type = new TypeToken<DKDetails>() {
                        }.getType();
                        DKDetails msg = CommonUtil.gson.fromJson(data, type);
                        if (msg.msg.equals("1")) {
                            creteDialog(R.layout.dialog_clock_success);
                        } else {
                            ToastUtil.showMessage(msg.msg);
                        }
                    }
                });
                break;
            case R.id.field_manual_button:
                // When location services are off, openGPS offers the system location settings
                // instead of starting a fix.
                if (MainActivity.isLocServiceEnable(getContext())) {
                    // Cleared so the dialog uses the fix from this press. The 500 ms delayed
                    // message 5 lets the spin animation show before circleAnimStopAndLocate starts
                    // the request.
                    this.mDKLocation = null;
                    circleAnimStart();
                    handler.sendEmptyMessageDelayed(5, 500);
                } else {
                    openGPS();
                }

                break;
        }
    }


    /**
     * Builds its own local location client, separate from the mDKLocationClient field, with the
     * same options as getDKPlace. Each fix it receives posts a punch with an empty remark, the
     * current dKtype and the fixed Wi-Fi strings, but with no time, device code or image.
     */
    public void zidongDk() {
        LocationClient mDKLocationClient = new LocationClient(MyApp.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setPriority(2);
        option.setProdName("locSDKDemo2");
        // 1000 × 60 × 60 × 24 = 86,400,000 ms, which is one day. Repeated fixes are spaced a day
        // apart.
        option.setScanSpan(1000 * 60 * 60 * 24);
        mDKLocationClient.setLocOption(option);
        mDKLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // Null fixes are ignored.
                if (location != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mac", "数据");
                    map.put("ssid", "数据");
                    map.put("uid", MyApp.getInstance().getMyUid());
                    map.put("mark", "");
                    map.put("type", dKtype);
                    map.put("lng", location.getLongitude());
                    map.put("lat", location.getLatitude());
                    map.put("location", location.getAddress().address);
                    new OkHttp3Utils().post(Const.RTOA.URL_DK_ADD, map, new OkHttp3Utils.HttpCallback() {
                        @Override
                        public void onSuccess(String data) {
                            Type type = new TypeToken<DKDetails>() {
                            }.getType();
                            DKDetails msg = CommonUtil.gson.fromJson(data, type);
                            if (msg.msg.equals("1")) {
                                ToastUtil.showMessage("自动打卡成功");
                            } else {
                                ToastUtil.showMessage(msg.msg);
                            }
                        }
                    });
                }
            }
        });
        mDKLocationClient.start();
    }

    /**
     * Guarded by isManual, so repeated calls do nothing while a request is pending. If auto is
     * running, it asks the already-bound binder for a fix, uploads the last stored fix as SignIn
     * and starts the MANUALING spin. Otherwise it binds the service with locationT set to Manual.
     */
    private void manualLocation() {
        if (!isManual) {
            isManual = true;
            if (isAuto) {
                conn.myBinder.location();
                upDataLocation(LocationType.SignIn);
                handler.sendEmptyMessage(MANUALING);
            } else {
                locationT = LocationType.Manual;
                getActivity().bindService(new Intent(getActivity(), GPSService.class), conn, Context.BIND_AUTO_CREATE);
                manualBtn.setText("手动\n签到");
            }
        }
    }

    /**
     * PendingIntent for an empty Intent, with request code 1 and the caller's flags.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(getActivity(), 1, new Intent(), flags);
    }

    /**
     * Toggles auto mode. The on branch runs from onServiceConnected after a bind. The off branch
     * also stops any manual spin, requests one final fix through the binder, resets the labels and
     * plays the spinner's exit animation.
     */
    private void autoLocation() {
        if (!isAuto) {
            isAuto = true;
            title.setText("自动签到中");
            autoBtn.setText("停止签到");
            circleAnimStart();
        } else {
            isAuto = false;
            if (isManual) {
                isManual = false;
                handler.removeMessages(MANUALING);
            }
            // Needs a bound service; a null myBinder here would throw.
            conn.myBinder.location();
            title.setText("外勤");
            autoBtn.setText("自动签到");
            manualBtn.setText("开始\n签到");
            circleAnimStop();
        }
    }

    /**
     * The spinner is started and shown before the entry animation plays.
     */
    private void circleAnimStart() {
        whorlView.start();
        whorlView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.field_whorl_anim_on);
        whorlView.startAnimation(animation);
    }

    private void circleAnimStop() {

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.field_whorl_anim_off);
        whorlView.startAnimation(animation);
        // When the exit animation ends, the spinner is stopped, hidden and the location text
        // cleared, so the spinner stays visible until the animation finishes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                whorlView.stop();
                whorlView.setVisibility(View.INVISIBLE);
                locationTV.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Same exit animation as circleAnimStop, but locating starts as the animation begins instead
     * of waiting for it to end. This location text is not cleared.
     */
    private void circleAnimStopAndLocate() {

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.field_whorl_anim_off);
        whorlView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Zone "1" goes through getDKDetails, which calls getDKPlace when its reply
                // arrives. Other zones locate straight away.
                if (MyApp.getInstance().getZone().equals("1")) {
                    getDKDetails();
                } else {
                    getDKPlace();
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                whorlView.stop();
                whorlView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Starts a single location request for a punch. The listener keeps the first non-null fix and
     * stops the client. It then opens the details dialog in zone "1", or uploads the place
     * otherwise, so each start yields one dialog or one upload.
     */
    private void getDKPlace() {
        // The listener is registered only when the client is created, so repeated calls do not add
        // duplicate listeners.
        if (mDKLocationClient == null) {
            mDKLocationClient = new LocationClient(getActivity());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setPriority(2);
            option.setProdName("locSDKDemo2");
            option.setScanSpan(1000 * 60 * 60 * 24);
            mDKLocationClient.setLocOption(option);
            mDKLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (location != null) {
                        mDKLocation = location;
                        mDKLocationClient.stop();
                        if (MyApp.getInstance().getZone().equals("1")) {
                            creteDialog(R.layout.dialog_clock_details);
                        } else {
                            upDataDKPlace();
                        }
                    }
                }
            });
        }
        // Runs on every call, including after the listener stopped the client for the previous
        // punch.
        mDKLocationClient.start();
    }

    /**
     * true only before the first upDataLocation call, and again after a successful
     * upDataDKPlace.
     */
    private boolean once = true;

    /**
     * Only the first upload after once is set, and a sign-out, keep their type. Later ones are
     * sent as Auto until upDataDKPlace succeeds.
     */
    private void upDataLocation(int t) {
        // Only the upload right after once was set, and any sign-out, keep their type. For
        // example, SignIn is sent first; a later SignIn or Manual is sent as Auto (0); SignOut
        // stays 2.
        if (!once && t != LocationType.SignOut) {
            t = LocationType.Auto;
        }
        Log.e("t", t + "");
        once = false;
        // Stored for the handler, because the result messages 1 and 2 carry no type. The handler
        // reports against whatever upload set this value last.
        tempType = t;
        final int finalT = t;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Builds a form body joined with "&". Manual (3) is sent as t=1, the same value as
                // SignIn.
                String sendContent = "userid=" + MyApp.getInstance().getMyUid() +
                        "&lng=" + String.valueOf(myBDLocation.getLongitude()) +
                        "&lnt=" + String.valueOf(myBDLocation.getLatitude()) +
                        "&content=" + myBDLocation.getAddrStr() +
                        "&day=" + CalendarUtil.convertDateToString(Calendar.getInstance().getTime()) +
                        "&t=" + (finalT == LocationType.Manual ? 1 : finalT) +
                        "&deptid=" + MyMSG.Instance().getMyDept()
                        +
                        "&code=" + new DeviceUuidFactory(getContext()).getDeviceUuid().toString();
                Log.e("json", sendContent);
                // Blocking HTTP call, which is why this runs on its own thread. The result reaches
                // the UI thread only as a handler message.
                String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_FIELD_SEND_LOCATION, sendContent);
                try {
                    JSONObject object = new JSONObject(baseJson);
                    // A status of "1" posts 1 (success). Any other status posts 2 (failure).
                    if ("1".equals(object.getString("status"))) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON also counts as failure.
                    handler.sendEmptyMessage(2);
                }

            }

        }).start();
    }

    /**
     * Field-mode upload of the punch fix, always sent as t "1" to the same endpoint as
     * upDataLocation but through the async OkHttp client.
     */
    private void upDataDKPlace() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", MyApp.getInstance().getMyUid());
        map.put("t", "1");
        map.put("lng", String.valueOf(mDKLocation.getLongitude()));
        map.put("lnt", String.valueOf(mDKLocation.getLatitude()));
        map.put("content", mDKLocation.getAddress().address);
        map.put("day", CalendarUtil.convertDateToString(Calendar.getInstance().getTime()));
        map.put("deptid", MyMSG.Instance().getMyDept());
        map.put("code", new DeviceUuidFactory(getContext()).getDeviceUuid().toString());

        new OkHttp3Utils().post(Const.RTOA.URL_FIELD_SEND_LOCATION, map, new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e("外勤", data);
                Type type = new TypeToken<DKDetails>() {
                }.getType();
                DKDetails msg = CommonUtil.gson.fromJson(data, type);
                // Success resets once, so the next upDataLocation keeps its own type again, and
                // then shows the success dialog.
                if (msg.status.equals("1")) {
                    once = true;
                    creteDialog(R.layout.dialog_clock_success);
                } else {
                    ToastUtil.showMessage("定位失败");
                }
            }
        });
    }

    private int tempType;

    /**
     * Runs on the thread that created the fragment, so background uploads use it to get back to
     * the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QIANDAOSTATUS:
                    // Replays auto mode after the first resume. A click on btn1 goes through the
                    // same path as a user tap. That path sees isAuto false and starts auto again.
                    if (getFieldStatus()) {
                        btn1.performClick();
                        Log.e("waiqing", getFieldStatus() + "");
                    }
                    break;
                case MANUALING:
                    // Re-posts itself first, so the one-second spin repeats until
                    // removeMessages(MANUALING) is called in autoLocation or MyLocationListener.
                    handler.sendEmptyMessageDelayed(MANUALING, 1000);
                    // Spins 0 to 360 degrees about the view's centre. For a 200×200 view the pivot
                    // is (100, 100).
                    RotateAnimation animation = new RotateAnimation(0f, 360f, whorlView.getWidth() / 2, whorlView.getHeight() / 2);
                    animation.setDuration(1000);
                    whorlView.startAnimation(animation);
                    break;
                case 1:
                    returnResult(tempType, 1);
                    break;
                case 2:
                    returnResult(tempType, 0);
                    break;
                case 5:
                    // Posted 500 ms after a press of the manual button.
                    circleAnimStopAndLocate();
                    break;
            }
        }

    };

    /**
     * Maps an upload result to a toast. Auto (0) and Stop (-1) match no branch, so routine auto
     * uploads are silent.
     */
    private void returnResult(int t, int result) {
        if (t == LocationType.SignIn) {
            if (result == 1) {
                ToastUtil.showMessage("签到成功");
            } else if (result == 0) {
                ToastUtil.showMessage("签到失败");
            }
        }
        if (t == LocationType.SignOut) {
            if (result == 1) {
                ToastUtil.showMessage("签退成功");
                autoBtn.setText("自动签到");
            } else if (result == 0) {
                ToastUtil.showMessage("签退失败");
                // A failed sign-out puts the auto flags and labels back. The service was already
                // unbound in onClick.
                isAuto = true;
                locationT = LocationType.Auto;
                title.setText("自动签到中");
                autoBtn.setText("停止签到");
            }
        }
        if (t == LocationType.Manual) {
            if (result == 1) {
                ToastUtil.showMessage("手动签到成功");
            } else if (result == 0) {
                ToastUtil.showMessage("手动签到失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the spinner that onPause stopped while auto mode runs.
        if (isAuto) {
            whorlView.start();
        }
        if (isOnce) {
            // Posted 1000 ms after the first resume, and only then.
            handler.sendEmptyMessageDelayed(QIANDAOSTATUS, 1000);
            isOnce = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAuto) {
            whorlView.stop();
        }
    }

    /**
     * Receives every fix from GPSService. It first uploads with the current locationT and then
     * moves the state machine forward.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            myBDLocation = bdLocation;
            // Uploads before locationT changes, so the first fix after a sign-in still carries
            // SignIn.
            upDataLocation(locationT);
            Log.e("定位", bdLocation.getAddrStr());

            if (isAuto) {
                if (isManual) {
                    isManual = false;
                    handler.removeMessages(MANUALING);
                }
                // After the first upload, fixes in auto mode are sent as Auto.
                if (locationT == LocationType.SignIn) {
                    locationT = LocationType.Auto;
                }
                // A sign-out fix ends the session. It stops the service's locating and unbinds.
                if (locationT == LocationType.SignOut) {
                    locationT = LocationType.Stop;

                    conn.myBinder.stop();
                    getActivity().unbindService(conn);
                }
            } else {
                // A manual request outside auto mode ends after its single fix.
                if (isManual) {
                    isManual = false;
                    conn.myBinder.stop();
                    getActivity().unbindService(conn);
                }
            }

        }
    }

    /**
     * Holds the binder of the bound GPSService. myBinder is null until the first connection.
     */
    private class MyServiceConnection implements ServiceConnection {

        GPSService.MyGPSBinder myBinder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The listener is registered before autoLocation runs, so fixes that follow reach
            // MyLocationListener.
            myBinder = (GPSService.MyGPSBinder) service;
            myBinder.init(myLocationListener);
            autoLocation();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A lost connection toggles auto mode through autoLocation, as a connection does.
            autoLocation();
            Log.e("定位", "自动定位链接断开");
        }

    }

    /**
     * These values go to the server as the t parameter, except that Manual is sent as 1. They also
     * select the toast in returnResult.
     */
    static class LocationType {
        public static int Stop = -1;
        public static int SignIn = 1;
        public static int SignOut = 2;
        public static int Auto = 0;
        public static int Manual = 3;
    }

    /**
     * Saves the auto on/off choice under the current user's id in "field_info". commit writes
     * synchronously before the click continues.
     */
    private void fieldStatus(boolean isQianDao) {
        SharedPreferences sp = getActivity().getSharedPreferences("field_info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(MyApp.getInstance().getMyUid(), isQianDao);
        editor.commit();
    }

    /**
     * Reads the same key, with false when nothing has been saved for this user.
     */
    private boolean getFieldStatus() {
        SharedPreferences sp = getActivity().getSharedPreferences("field_info", Activity.MODE_PRIVATE);
        return sp.getBoolean(MyApp.getInstance().getMyUid(), false);
    }

    private String getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Removes the first and last characters, so a quoted "Office" becomes Office.
        return wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
    }

    private String getConnectWifiBSsid() {
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The BSSID is returned only when the Wi-Fi network state is CONNECTED or CONNECTING. Any
        // other state gives null, which getDKDetails checks.
        NetworkInfo.State wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return wifiInfo.getBSSID();
        }
        return null;
    }


    private void openGPS() {
        new android.support.v7.app.AlertDialog.Builder(getContext()).setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("提示")
                .setMessage("没有开启定位")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings, with request code 887 delivered to
                        // this fragment.
                        startActivityForResult(intent, 887);
                        dialog.dismiss();
                    }

                }).show();
    }
}
