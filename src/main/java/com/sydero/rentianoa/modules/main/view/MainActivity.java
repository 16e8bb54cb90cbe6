/*
 * Hosts the main screen: a four-page pager (work, conversations, field, contacts) whose tab icons
 * and labels cross-fade as the user swipes, plus a navigation drawer and several background jobs
 * started from onCreate. onCreate loads the stored user id, connects to the push server, binds
 * MyService, asks the server for an update and a tip message, starts the trace service and
 * registers connectivity and screen/GPS receivers. The trace callbacks form a chain: a started
 * trace sets the intervals and starts gathering, and a started gather launches a self-reposting
 * runnable that polls the current location and writes it into CurrentLocation. The pager, tab
 * badges, avatar and title view sit in static fields so other classes can reach them; they stay
 * null until onCreate has run. Offline messages fetched after a push-server reply are shown as
 * system notifications.
 */
package com.sydero.rentianoa.modules.main.view;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mingle.sweetpick.CustomDelegate;
import com.mingle.sweetpick.DimEffect;
import com.mingle.sweetpick.SweetSheet;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyMSG;
import com.sydero.rentianoa.MyService;
import com.sydero.rentianoa.NavigationDrawerFragment;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.CurrentLocation;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.constant.Constants;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.BitmapUtil;
import com.sydero.rentianoa.common.utils.CameraUtil;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.utils.DeviceUuidFactory;
import com.sydero.rentianoa.common.utils.PackageInfoUtil;
import com.sydero.rentianoa.common.utils.TrackReceiver;
import com.sydero.rentianoa.common.utils.ViewUtil;
import com.sydero.rentianoa.common.utils.WakeLockUtil;
import com.sydero.rentianoa.common.view.BubbleDragView;
import com.sydero.rentianoa.common.view.CircleImageView;
import com.sydero.rentianoa.common.view.DecoratorViewPager;
import com.sydero.rentianoa.modules.base.view.CIMMonitorActivity;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.sydero.rentianoa.modules.field.view.SendImageActivity;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.lock.ChangePassworActivity;
import com.sydero.rentianoa.modules.login.view.LoginActivity;
import com.sydero.rentianoa.modules.login.view.iview.IMainView;
import com.sydero.rentianoa.modules.main.adapter.FragmentAdapter;
import com.sydero.rentianoa.modules.main.bean.MyMessage;
import com.sydero.rentianoa.modules.main.presenter.MainPresenter;
import com.sydero.rentianoa.modules.main.view.fragment.ContactListFragment;
import com.sydero.rentianoa.modules.main.view.fragment.ConversationListFragment;
import com.sydero.rentianoa.modules.main.view.fragment.FieldFragment;
import com.sydero.rentianoa.modules.main.view.fragment.WorkFragment;
import com.sydero.rentianoa.modules.setting.bean.ServerApkInfo;
import com.sydero.rentianoa.modules.setting.presenter.SettingPresenter;
import com.sydero.rentianoa.modules.task.view.MySendTasklistActivity;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;
import com.sydero.rentianoa.service.GrayService;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.beans.MyEmoloyeeInfos;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 主页
 */
public class MainActivity extends CIMMonitorActivity implements SettingPresenter.DownloadListener, IMainView,
        ConversationListFragment.OnUpdateMsgUnreadCountsListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        TagAliasCallback, SensorEventListener {
    /**
     * The static view fields are reassigned each time a MainActivity runs onCreate, so the static
     * getters and setTabNCount methods always act on the most recently created instance and see
     * null before that.
     */
    private static RelativeLayout headRl;
    /**
     * Stays true until the conversation list has been refreshed once on selecting page 1 with
     * employee data present; see onPageSelected.
     */
    private boolean isOnce = true;
    /**
     * Page indices are fixed by the list order in onCreate: 0 work, 1 conversations, 2 field, 3
     * contacts; the tab click handlers and the field-status check use these numbers.
     */
    public static DecoratorViewPager viewPager;
    /**
     * Badge views for the four tabs in pager order, written by setTab1Count through setTab4Count.
     */
    public static BubbleDragView tabBD1, tabBD2, tabBD3, tabBD4;
    private static CircleImageView avatar;
    private static TextView titleLeftTv;
    /**
     * tabIVn is the icon for the selected look and tabIVBn the plain icon stacked with it; in
     * every pagerChangeN call each pair's alphas add up to 1, so one fades in exactly as the other
     * fades out.
     */
    private ImageView tabIV1, tabIV2, tabIV3, tabIV4, tabIVB1, tabIVB2, tabIVB3, tabIVB4;
    private TextView tabTV1, tabTV2, tabTV3, tabTV4;
    /**
     * Bottom sheet built by initBackDialog over the root layout, offering return or exit.
     */
    private SweetSheet backPopUp;
    private RelativeLayout root;
    private WorkFragment workFragment;
    private FieldFragment fieldFragment;
    private ContactListFragment contactListFragment;
    private ConversationListFragment conversationFragment;

    /**
     * Created in onCreate with this activity as both context and view.
     */
    private MainPresenter mPresenter;
    // 升级相关
    private AlertDialog.Builder dialog, dialog2;

    private ViewUtil viewUtil;
    /**
     * Stays null until initTrack runs; registerGPSReceiver uses it to create the wake lock, so
     * initTrack must run first.
     */
    private PowerManager powerManager = null;

    /**
     * Partial wake lock created lazily in registerGPSReceiver and handed to TrackReceiver.
     */
    private PowerManager.WakeLock wakeLock = null;
    private TrackReceiver trackReceiver = null;
    /**
     * 轨迹服务监听器(用于接收轨迹服务和采集的回调)
     */
    private OnTraceListener traceListener = null;
    /**
     * Track监听器(用于接收纠偏后实时位置回调)
     */
    private OnTrackListener trackListener = null;
    /**
     * Entity监听器(用于接收实时定位回调)
     */
    private OnEntityListener entityListener = null;

    /**
     * 是否第一次定位
     */
    private boolean firstLocate = true;
    /**
     * Period in seconds, used both as the pack interval passed to setInterval and as the polling
     * period of the real-time location runnable once gathering starts.
     */
    public int packInterval = Constants.DEFAULT_PACK_INTERVAL;
    /**
     * The field is initialised while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and the posted location runnables run there.
     */
    private RealTimeHandler realTimeHandler = new RealTimeHandler();
    /**
     * Holds only the latest runnable started by startRealTimeLoc; stopRealTimeLoc can cancel only
     * this one, so it must run before each restart.
     */
    private RealTimeLocRunnable realTimeLocRunnable = null;
    private SensorManager mSensorManager;
    /**
     * Registered in registerReceiver from onCreate and unregistered in onDestroy, keeping the two
     * calls paired.
     */
    private ConnectionChangeReceiver myReceiver;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Assigned on each showNotify call.
     */
    private NotificationManager notificationManager;

    /**
     * Null until onServiceConnected fires, and binding finishes asynchronously after bindService,
     * so downloadNewApk works only once the connection is up.
     */
    MyService.MyBinder myBinder;
    /**
     * Records the binder handed back by MyService; the disconnect callback keeps the old binder
     * reference.
     */
    private class MyServiceConnection implements ServiceConnection{
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MyService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    }
    /**
     * Kept so showCheckUpdateResult can unbind with the same connection object that was bound.
     */
    MyServiceConnection conn;

    /**
     * The steps run in dependency order: the uid is stored first because the push bind, tip
     * request and field-status lookup read it; views are looked up only after setContentView;
     * initTrack sets powerManager before registerGPSReceiver needs it. setStatusBarColor is a
     * Lollipop API, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the uid from the private user_info preferences, falling back to an empty string
        // when none is stored.
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        MyApp.getInstance().setMyUid(sp.getString("uid","") );
        // The id given to MyEmoloyeeInfos is the same uid with the fixed prefix "RYL" in front.
        MyEmoloyeeInfos.Instance().setMyUid("RYL"+ MyApp.getInstance().getMyUid());

        MyApp.getInstance().initYingyan();
        if(Build.VERSION.SDK_INT > 19) {
            Window window = getWindow();
            // The translucent-status flag must be cleared and system bar backgrounds enabled for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setContentView(R.layout.activity_main);
        // The push connection reports back through onConnectionSuccessed, which binds the account
        // when needed, and onReplyReceived, which pulls offline messages.
        CIMPushManager.connect(this, Const.RTOA.CIM_SERVER_HOST,Const.RTOA.CIM_SERVER_PORT);
        // Must follow setContentView, since initView looks views up by id.
        initView();

        // 为ViewPager添加四个页面
        workFragment = new WorkFragment();
        fieldFragment = new FieldFragment();
        contactListFragment = new ContactListFragment();
        conversationFragment = new ConversationListFragment();

        // The add order below fixes each fragment's page index.
        ArrayList<Fragment> pagerList = new ArrayList<>();
        pagerList.add(workFragment);
        pagerList.add(conversationFragment);
        pagerList.add(fieldFragment);
        pagerList.add(contactListFragment);

        viewPager = (DecoratorViewPager) findViewById(R.id.main_viewPager);
        // A limit of 3 keeps all three non-visible pages alive, so fragment members used here,
        // such as fieldFragment.ivCamera and contactListFragment, stay reachable whatever page is
        // showing.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this, pagerList));

        initTab();
        conn = new MyServiceConnection();
        // BIND_AUTO_CREATE creates MyService if it is not already running; myBinder is set later
        // in the connection callback.
        bindService(new Intent(this, MyService.class),conn, Context.BIND_AUTO_CREATE);

        mPresenter = new MainPresenter(this, this);
        // 给ViewPager增加监听
        initPagerListener(viewPager);

        // 判断更新
        update();

        // 判断签单情况
        if(getFieldStatus()){
            // A stored true flag for this uid opens the field page (index 2) instead of the work
            // page.
            viewPager.setCurrentItem(2);
        }
        // Starts listening for connectivity changes; see ConnectionChangeReceiver.
        registerReceiver();
        BitmapUtil.init();

        // track2.0相关
        initTrack();
        // 屏幕常亮
        WakeLockUtil.acquireWakeLock(this);
        // 注册广播
        registerGPSReceiver();

        // 获取提示消息
        getTip();
    }

    /**
     * Posts the given form parameters and parses the reply into TaskData via JsonCallback; the
     * success callback does nothing with it. The tag lets requests from this activity be cancelled
     * together through OkGo.
     */
    public void doHttpAsync(String myUrl, Map<String, String> myHashMap) {
        OkGo.<TaskData>post(myUrl)
                .tag(this)
                .params(myHashMap)
                .execute(new JsonCallback<TaskData>(TaskData.class) {
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                    }
                });
    }

    /**
     * Each reply from the push server triggers a fresh fetch of offline messages.
     */
    @Override
    public void onReplyReceived(ReplyBody ack) {
        // 获取离线消息
        getOffLineMessage();
    }

    /**
     * Asks the server for the offline messages of the current uid and turns each one into a
     * notification.
     */
    private void getOffLineMessage() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("account", MyApp.getInstance().getMyUid());
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_OFFLINE_MESSAGE_LIST)
                        .addParams(hashMap)
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        // On success the body is parsed as a JSON array of MyMessage, and each
                        // message is shown with its list index as the notification id, e.g. three
                        // messages become ids 0, 1 and 2.
                        if (info.isSuccessful()) {
                            Type type = new TypeToken<ArrayList<MyMessage>>() {
                            }.getType();
                            ArrayList<MyMessage> messages = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            for (int i = 0; i < messages.size(); i++) {
                                showNotify(MyApp.getInstance(), messages.get(i), i);
                            }
                        } else {
                            // On failure only the error detail is logged; no retry is made.
                            Log.e("lixian", info.getRetDetail());
                        }
                    }
                }
        );
    }

    /**
     * Builds one notification per message, titled with a fixed string, carrying the message
     * timestamp and content, and opening NotificationDetailsActivity on tap.
     */
    private void showNotify(Context context, MyMessage message, int id) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String contentTitle = "示例通知";
        // Using the id as the request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT on one does not replace the intent of another.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                id, new Intent(context, NotificationDetailsActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setAutoCancel(true);// 点击后让通知将消失
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setWhen(message.timestamp);
        mBuilder.setSmallIcon(R.drawable.app_icon);
        mBuilder.setTicker(contentTitle);
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentText(message.content);
        // setDefaults replaces the flags rather than adding to them, so after this call only the
        // default light setting is in effect.
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        mBuilder.setContentIntent(contentIntent);
        // Posting with an id already in use replaces that notification, so a later batch
        // overwrites earlier ones with the same index.
        notificationManager.notify(id, mBuilder.build());
    }

    /*
    检测版本
     */
    private void update() {
        // Fetches the latest version record and compares its version string, parsed as an int,
        // with the installed version code.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_CHECK_UPDATE).build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("Version", info.getRetDetail());
                            Type type = new TypeToken<ServerApkInfo>() {
                            }.getType();
                            ServerApkInfo version = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            PackageInfoUtil packageInfoUtil = new PackageInfoUtil();
                            // 判断如果版本低于当前最新版本
                            if (packageInfoUtil.getVersionCode() < Integer.parseInt(version.version)) {
                                // The dialog shows only when the installed code is lower, e.g.
                                // installed 12 and server "13" shows it, while 13 against "13"
                                // does not.
                                creatDialog(version.info, version.type);
                            }
                        }
                    }
                });
    }
    /*
    获取提示消息
     */
    private void getTip(){
        // Sends the uid to the tip endpoint; a reply whose type is 0 shows nothing.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_CHECK_TIP)
                        .addParam("uid", MyApp.getInstance().getMyUid())
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Type type = new TypeToken<Msg>() {
                            }.getType();
                            Msg msg = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            if(msg.type!=0){
                                // A non-zero type opens a blocking message dialog whose buttons
                                // depend on the type.
                                creatMsgDialog(msg.msg,msg.type);
                            }
                        }
                    }
                });
    }
    /*
    升级弹框
     */
    private void creatDialog(String info, final String type) {

        // Builds the update dialog with a fixed message; the info argument is not put into the
        // text.
        dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setTitle("更新");
        dialog.setMessage("本软件将更新至全新平台，请尽快下载安装“企业核”APP继续使用，以免影响未来的新功能升级和数据处理，点击下方按钮进入新平台下载页面。");
        dialog.setIcon(R.drawable.app_icon);
        dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 打开新平台下载页面
                Uri uri = Uri.parse("http://new.example/shop.html");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // ACTION_VIEW on an http URI opens the download page in whatever app handles web
                // links.
                startActivity(it);
            }
        });
        // Type "0" makes the dialog optional, with a cancel button and back-key dismissal; any
        // other type leaves only the update button and blocks dismissal.
        if (type.equals("0")) {
            dialog.setCancelable(true);
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setCancelable(false);
        }
        dialog.create().show();
    }
    /*
     * 消息弹框
     */
    private void creatMsgDialog(String info, int type){
        // Type 1 adds a plain confirm button; type 2 adds a button that opens the password change
        // screen; for any other non-zero type no button is added.
        dialog2 = new AlertDialog.Builder(MainActivity.this);
        dialog2.setTitle("提示");
        dialog2.setMessage(info);

        if (type == 1) {
            dialog2.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }else if(type == 2){
            dialog2.setPositiveButton("修改密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent=new Intent(MainActivity.this, ChangePassworActivity.class);
                    // Request code 0, so the result falls into onActivityResult, where result code
                    // 0x002 sends the user back to login.
                    startActivityForResult(intent,0);
                }
            });
        }
        // Back key and outside touches cannot close the dialog, so only its buttons dismiss it.
        dialog2.setCancelable(false);
        dialog2.create().show();
    }

    /**
     * When the push connection reports the account as not yet bound, the current uid is bound to
     * it and GrayService is started.
     */
    @Override
    public void onConnectionSuccessed(boolean bindState) {
        Log.e("denglu",bindState+"");
        if(!bindState) {
            Log.e("denglu","1244");
            CIMPushManager.bindAccount(this, MyApp.getInstance().getMyUid());
            Intent i = new Intent(this, GrayService.class);
            startService(i);
        }
    }
    /*
   获取签单的状态
    */
    private boolean getFieldStatus(){
        // Field status is stored per user, keyed by uid in the field_info preferences, and
        // defaults to false when absent.
        SharedPreferences sp = getSharedPreferences("field_info", MODE_PRIVATE);
        return sp.getBoolean(MyApp.getInstance().getMyUid(), false);
    }

    /**
     * Looks up the tab icons, labels and badges; must run after setContentView and before any page
     * scroll, since the pagerChange methods use these fields.
     */
    private void initTab() {
        tabIV1 = (ImageView) findViewById(R.id.main_tab_iv1);
        tabIV2 = (ImageView) findViewById(R.id.main_tab_iv2);
        tabIV3 = (ImageView) findViewById(R.id.main_tab_iv3);
        tabIV4 = (ImageView) findViewById(R.id.main_tab_iv4);
        tabTV1 = (TextView) findViewById(R.id.main_tab_tv1);
        tabTV2 = (TextView) findViewById(R.id.main_tab_tv2);

        tabTV3 = (TextView) findViewById(R.id.main_tab_tv3);
        // 区域为1时tab3显示为考勤
        if(MyApp.getInstance().getZone().equals("1")){
            // In zone "1" the third tab is relabelled for attendance.
            tabTV3.setText("考勤");
        }
        tabTV4 = (TextView) findViewById(R.id.main_tab_tv4);

        tabBD1 = (BubbleDragView) findViewById(R.id.main_tab_wd1);
        tabBD2 = (BubbleDragView) findViewById(R.id.main_tab_wd2);
        tabBD3 = (BubbleDragView) findViewById(R.id.main_tab_wd3);
        tabBD4 = (BubbleDragView) findViewById(R.id.main_tab_wd4);

        tabIVB1 = (ImageView) findViewById(R.id.main_tab_back_iv1);
        tabIVB2 = (ImageView) findViewById(R.id.main_tab_back_iv2);
        tabIVB3 = (ImageView) findViewById(R.id.main_tab_back_iv3);
        tabIVB4 = (ImageView) findViewById(R.id.main_tab_back_iv4);
    }

    /**
     * Runs on every start, so permissions the user revoked while the app was in the background are
     * asked for again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 检查权限
        List<String> permissions = new ArrayList<>();
        // Runtime permissions exist only from API 23 (M); on older versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isNeedRequestPermissions(permissions))
                requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
        }
    }

    /**
     * Fills the list with each listed permission not yet granted and reports whether any are
     * missing; the caller passes an empty list.
     */
    private boolean isNeedRequestPermissions(List<String> permissions) {
        // 获取缺失的权限
        addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
        addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
        addPermission(permissions, Manifest.permission.CAMERA);
        addPermission(permissions, Manifest.permission.RECORD_AUDIO);
        addPermission(permissions, Manifest.permission.BLUETOOTH);


        return permissions.size() > 0;
    }

    /**
     * Adds the permission only on API 23 and up, and only when checkSelfPermission reports it as
     * not granted.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permission);
        }
    }

    /**
     * Drives the tab cross-fade from scroll progress and runs one-off work when certain pages are
     * selected.
     */
    private void initPagerListener(ViewPager viewPager) {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the swipe and positionOffset runs from 0 to
                // 1 towards position + 1, e.g. halfway from page 1 to page 2 calls
                // pagerChange1(0.5f).
                switch (position) {
                    case 0:
                        pagerChange0(positionOffset);
                        break;
                    case 1:
                        pagerChange1(positionOffset);
                        break;
                    case 2:
                        pagerChange2(positionOffset);
                        break;
                    case 3:
                        pagerChange3(positionOffset);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the contacts page hides that fragment's dialog; selecting the
                // conversations page refreshes its adapter once.
                switch (position) {
                    case 3:
                        contactListFragment.DialogGone();
                        break;
                    case 1:
                        // isOnce is cleared only after a refresh really happens, so visits before
                        // the adapter or employee data are ready will try again.
                        if (isOnce && conversationFragment.mAdapter != null && MyMSG.Instance().getEmployeeInfo() != null && MyMSG.Instance().getEmployeeInfo().size() > 0) {
                            conversationFragment.mAdapter.notifyChange();
                            isOnce = false;
                        }

                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Looks up the title views and root layouts and wires the navigation drawer, which is a
     * platform fragment found through getFragmentManager, not the support manager.
     */
    private void initView() {
        avatar = (CircleImageView) findViewById(R.id.title_left_iv);
        titleLeftTv = (TextView) findViewById(R.id.title_left_tv);

        root = (RelativeLayout) findViewById(R.id.main_root);
        headRl = (RelativeLayout) findViewById(R.id.main_headimg);

        /*
        侧挂航
         */
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);

        // setUp links the drawer fragment to the DrawerLayout; onTitleLeftClick opens it through
        // showDrawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // A clickable drawer consumes touches, so taps on it do not fall through to the
                // pager underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Static accessor; returns null until an instance has run initView.
     */
    public static CircleImageView getAvatar() {
        return avatar;
    }

    public static TextView getTitleLeftTv() {
        return titleLeftTv;
    }

    /**
     * Builds the exit sheet over root with a dimmed background; return only dismisses it, exit
     * ends the whole process.
     */
    private void initBackDialog() {
        backPopUp = new SweetSheet(root);
        CustomDelegate customDelegate = new CustomDelegate(false,
                CustomDelegate.AnimationType.AlphaAnimation);
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.main_exit_pop, null, false);
        view.findViewById(R.id.main_exit_pop_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPopUp.dismiss();
            }
        });
        view.findViewById(R.id.main_exit_pop_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish followed by System.exit(0) ends the process, so services and receivers
                // registered on the application context stop with it.
                finish();
                System.exit(0);
            }
        });
        customDelegate.setCustomView(view);
        backPopUp.setDelegate(customDelegate);
        backPopUp.setBackgroundEffect(new DimEffect(0.8f));
    }

    /*************************** 事件方法 ***************************/
    public void onTitleLeftClick(View view) {
        mNavigationDrawerFragment.showDrawer();
    }

    public void onTabClick0(View view) {
        // The tab click handlers move the pager to their page index; the scroll listener then
        // animates the tab looks.
        viewPager.setCurrentItem(0);
    }

    public void onTabClick1(View view) {
        viewPager.setCurrentItem(1);
    }

    public void onTabClick2(View view) {
        viewPager.setCurrentItem(2);
    }

    public void onTabClick3(View view) {
        viewPager.setCurrentItem(3);
    }

    /**
     * Requires initTab to have run, since tabBD1 is null until then; the other three setters have
     * the same rule.
     */
    public static void setTab1Count(int count) {
        tabBD1.setCount(count);
    }

    public static void setTab2Count(int count) {
        tabBD2.setCount(count);
    }

    public static void setTab3Count(int count) {
        tabBD3.setCount(count);
    }

    public static void setTab4Count(int count) {
        tabBD4.setCount(count);
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity, so the main
     * screen and its trace polling keep running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键时退到后台
            moveTaskToBack(false);
            // Returning true consumes the back event so the default finish does not happen.
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the connectivity receiver is unregistered here; the track receiver was registered on
     * the application context and stays registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver();
    }

    /**
     * Result 0 shows the update dialog built earlier by creatDialog; result 1 unbinds from and
     * stops MyService.
     */
    @Override
    public void showCheckUpdateResult(int updateResult) {
        switch (updateResult) {
            case 0:
                dialog.show();
                break;
            case 1:
                unbindService(conn);
                stopService(new Intent(this, MyService.class));
                break;
        }
    }

    /**
     * Hands the download to the bound MyService; myBinder must already be set by
     * onServiceConnected.
     */
    @Override
    public void downloadNewApk(String url, String fileName) {
        myBinder.downloadNewApk(url, fileName);
    }

    @Override
    public void OnUpdateMsgUnreadCounts() {

    }

    /**
     * Scroll from page 0 towards page 1: tab 1 fades from selected to plain, tab 2 the reverse,
     * tabs 3 and 4 stay plain.
     */
    private void pagerChange0(float positionOffset) {

        tabIV1.setAlpha(1 - positionOffset);
        tabIV2.setAlpha(positionOffset);
        tabIV3.setAlpha(0.0f);
        tabIV4.setAlpha(0.0f);

        tabIVB1.setAlpha(positionOffset);
        tabIVB2.setAlpha(1 - positionOffset);
        tabIVB3.setAlpha(1.0f);
        tabIVB4.setAlpha(1.0f);

        // Each label colour runs linearly from grey (170,170,170) to (40,135,227) as its weight
        // goes from 0 to 1, e.g. at offset 0.5 both tab 1 and tab 2 get (105,153,198) after
        // truncation to int.
        tabTV1.setTextColor(Color.rgb(
                (int) ((1 - positionOffset) * -130.0f) + 170,
                (int) ((1 - positionOffset) * -35.0f) + 170,
                (int) (57.0f * (1 - positionOffset)) + 170));

        tabTV2.setTextColor(Color.rgb(
                (int) (-130.0f * positionOffset) + 170,
                (int) (-35.0f * positionOffset) + 170,
                (int) (57.0f * positionOffset) + 170));
        tabTV3.setTextColor(Color.rgb(170, 170, 170));
        tabTV4.setTextColor(Color.rgb(170, 170, 170));
    }

    /**
     * Scroll from page 1 to page 2: tab 2 fades out, tab 3 fades in, tabs 1 and 4 are fixed plain.
     */
    private void pagerChange1(float positionOffset) {
        tabIV1.setAlpha(0.0f);
        tabIV2.setAlpha(1 - positionOffset);
        tabIV3.setAlpha(positionOffset);
        tabIV4.setAlpha(0.0f);

        tabIVB1.setAlpha(1.0f);
        tabIVB2.setAlpha(positionOffset);
        tabIVB3.setAlpha(1 - positionOffset);
        tabIVB4.setAlpha(1.0f);

        tabTV1.setTextColor(Color.rgb(170, 170, 170));
        tabTV2.setTextColor(Color.rgb(
                (int) ((1 - positionOffset) * -130.0f) + 170,
                (int) ((1 - positionOffset) * -35.0f) + 170,
                (int) (57.0f * (1 - positionOffset)) + 170));
        tabTV3.setTextColor(Color.rgb(
                (int) (-130.0f * positionOffset) + 170,
                (int) (-35.0f * positionOffset) + 170,
                (int) (57.0f * positionOffset) + 170));
        tabTV4.setTextColor(Color.rgb(170, 170, 170));
    }

    /**
     * Scroll from page 2 to page 3: tab 3 fades out, tab 4 fades in, tabs 1 and 2 are fixed plain.
     */
    private void pagerChange2(float positionOffset) {
        tabIV1.setAlpha(0.0f);
        tabIV2.setAlpha(0.0f);
        tabIV3.setAlpha(1 - positionOffset);
        tabIV4.setAlpha(positionOffset);

        tabIVB1.setAlpha(1.0f);
        tabIVB2.setAlpha(1.0f);
        tabIVB3.setAlpha(positionOffset);
        tabIVB4.setAlpha(1 - positionOffset);

        tabTV1.setTextColor(Color.rgb(170, 170, 170));
        tabTV2.setTextColor(Color.rgb(170, 170, 170));
        tabTV3.setTextColor(Color.rgb(
                (int) ((1 - positionOffset) * -130.0f) + 170,
                (int) ((1 - positionOffset) * -35.0f) + 170,
                (int) (57.0f * (1 - positionOffset)) + 170));
        tabTV4.setTextColor(Color.rgb(
                (int) (-130.0f * positionOffset) + 170,
                (int) (-35.0f * positionOffset) + 170,
                (int) (57.0f * positionOffset) + 170));
    }


    /**
     * Page 3 has no page to its right, so the offset is normally 0; tab 4 keeps the selected blue
     * and the others stay grey.
     */
    private void pagerChange3(float positionOffset) {
        tabIV1.setAlpha(0.0f);
        tabIV2.setAlpha(0.0f);
        tabIV3.setAlpha(0.0f);
        tabIV4.setAlpha(1 - positionOffset);

        tabIVB1.setAlpha(1.0f);
        tabIVB2.setAlpha(1.0f);
        tabIVB3.setAlpha(1.0f);
        tabIVB4.setAlpha(positionOffset);

        tabTV1.setTextColor(Color.rgb(170, 170, 170));
        tabTV2.setTextColor(Color.rgb(170, 170, 170));
        tabTV3.setTextColor(Color.rgb(170, 170, 170));
        // The same blue that the other pagerChange formulas reach at full weight.
        tabTV4.setTextColor(Color.rgb(40, 135, 227));

    }

    public void onNetWorkNotify(ECDevice.ECConnectState state) {

    }

    /**
     * Replaces the contents of main_root with a placeholder fragment whose section number is the
     * drawer position plus one, e.g. position 0 gives section 1.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_root, PlaceholderFragment.newInstance(position + 1))
                .commit();
    }

    /**
     * Callback for a tag or alias set request; only the returned string is logged.
     */
    @Override
    public void gotResult(int i, String s, Set<String> set) {
        Log.e("极光", s);
    }

    /**
     * Sensor events are received but not acted on.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 一个简单的占位Fragment
     */
    public static class PlaceholderFragment extends android.app.Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The platform rebuilds fragments through a public no-argument constructor, so arguments
         * travel in the Bundle from newInstance, not in constructor parameters.
         */
        public PlaceholderFragment() {
        }

        /**
         * 返回实例化的占位Fragment，并传入section number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Stores the section number under ARG_SECTION_NUMBER in the argument Bundle so it
            // survives recreation.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflates the fragment_drawer layout without attaching it, letting the fragment
            // manager add it to the container.
            return inflater.inflate(R.layout.fragment_drawer, container, false);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }
    }

    /*
    获知网络是否连接
     */
    private void registerReceiver() {
        // Listens for the platform connectivity-change broadcast for as long as this activity
        // lives.
        IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    /**
     * Non-static inner class, so it can reach workFragment of the activity that registered it.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 设备可能没有移动网络或WiFi，此时对应信息为null
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            // With neither mobile nor Wi-Fi connected only a toast is shown; any connection
            // reconnects the push server and may refresh the work page.
            if (!mobConnected && !wifiConnected) {
                ToastUtil.showMessage("网络不可用");
            } else {
                CIMPushManager.connect(MyApp.getInstance(), Const.RTOA.CIM_SERVER_HOST,Const.RTOA.CIM_SERVER_PORT);
                // The work page refreshes only while its once flag is true, a flag that
                // WorkFragment manages.
                if(workFragment.once){
                    workFragment.update();
                }
            }
        }
    }

    /**
     * Registers the screen and GPS status receiver once per process, because the flag lives on the
     * application object and is checked before registering again.
     */
    private void registerGPSReceiver() {
        if (!MyApp.getInstance().isRegisterReceiver) {
            // 注册上传轨迹广播接收器
            if (null == wakeLock) {
                // A partial wake lock keeps the CPU running with the screen off; TrackReceiver
                // receives it to use while uploading.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "track upload");
            }
            if (null == trackReceiver) {
                trackReceiver = new TrackReceiver(wakeLock);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction("com.baidu.trace.action.GPS_STATUS");
            // Registered on the application context, so it is not tied to this activity and is
            // left registered by onDestroy.
            MyApp.getInstance().registerReceiver(trackReceiver, filter);
            MyApp.getInstance().isRegisterReceiver = true;
        }
    }

    /**
     * Pairs with registerReceiver from onCreate; called only from onDestroy.
     */
    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
    }

    /*
    跳转拍照
     */
    public void onCamera(View v){
        // Opens the photo screen; in zone "1" it passes a type extra for a clock-in photo.
        Intent intent=new Intent(this,SendImageActivity.class);
        if(MyApp.getInstance().getZone().equals("1")) {
            intent.putExtra("type","打卡");

        }
        // Request code 0; a RESULT_OK result carries the picture id and image path back to the
        // field page.
        startActivityForResult(intent,0);
    }
    /*
    跳转数据统计
     */
    public void onData(View v){
        // Opens the sent-task list with type 1.
        Intent intent=new Intent(this,MySendTasklistActivity.class);
        intent.putExtra("type",1);
        startActivity(intent);
    }

    /**
     * The result code is checked first, then the request code, so one result can both update the
     * field page and start location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结束返回重新登录
        switch (resultCode){
            case Activity.RESULT_OK:
                // Stores the returned picture id (0 when absent) on the field page and shows a
                // thumbnail of the image path when its camera view exists.
                fieldFragment.picId=data.getIntExtra("id",0);
                if (fieldFragment.ivCamera != null)
                    fieldFragment.ivCamera.setImageBitmap(CameraUtil.getSmallBitmap(data.getStringExtra("img")));
                break;
            case 0x002:
                // Result code 2 (0x002) means the user must log in again, so login opens and this
                // screen closes.
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
        }
        switch (requestCode){
            case 0x377:
                // Request code 0x377 starts platform location updates whatever the result code
                // was.
                startLocation();
                break;
        }
    }
    /**
     * The listeners must exist before startTrace, since traceListener is passed to it and every
     * later trace callback arrives on it.
     */
    private void initTrack() {
        initTrackListener();
        viewUtil = new ViewUtil();
        powerManager = (PowerManager) MyApp.getInstance().getSystemService(Context.POWER_SERVICE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 开启轨迹服务
        MyApp.getInstance().mClient.startTrace(MyApp.getInstance().mTrace, traceListener);
    }

    private void initTrackListener() {
        trackListener = new OnTrackListener() {
            /**
             *   获取实时位置回调
             * @param latestPointResponse
             */
            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                try {
                    // Status 0 is the success status; other statuses are ignored without logging.
                    if (0 == latestPointResponse.getStatus()) {
                        final LatestPoint point = latestPointResponse.getLatestPoint();
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("mac", "数据");
                        hashMap.put("ssid", "数据");
                        hashMap.put("uid", MyApp.getInstance().getMyUid());
                        // An automatic clock-in record is posted on every successful latest-point
                        // callback, with type 2, the point's coordinates and the device UUID as
                        // code.
                        hashMap.put("type", 2);// 2 自动
                        hashMap.put("lng", point.getLocation().getLongitude());
                        hashMap.put("lat", point.getLocation().getLatitude());
                        hashMap.put("location", "自动打卡");
                        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(MainActivity.this);
                        UUID deviceUuid = deviceUuidFactory.getDeviceUuid();
                        hashMap.put("code", deviceUuid.toString());
                        OkHttp3Utils okHttp3Utils = new OkHttp3Utils();
                        okHttp3Utils.post(Const.RTOA.URL_DK_ADD, hashMap, new OkHttp3Utils.HttpCallback() {
                            @Override
                            public void onSuccess(String data) {
                                Log.e("daka", "自动" + data);
                            }
                        });
                        // Points flagged by CommonUtil.isZeroPoint are discarded before they reach
                        // CurrentLocation.
                        if (null == point || CommonUtil.isZeroPoint(point.getLocation().getLatitude(), point.getLocation().getLongitude())) {
                            return;
                        }

                        // The first valid point after each trace or gather start only clears
                        // firstLocate; from the second point on the time and coordinates are
                        // written into CurrentLocation.
                        if (firstLocate) {
                            firstLocate = false;
                        }else {
                            CurrentLocation.locTime = point.getLocTime();
                            CurrentLocation.latitude = point.getLocation().getLatitude();
                            CurrentLocation.longitude = point.getLocation().getLongitude();
                        }
                    }
                } catch (Exception e) {

                }

            }
        };
        // Writes each successful, non-zero location straight into the shared CurrentLocation
        // fields, with no skip of the first fix.
        entityListener = new OnEntityListener() {
            /**
             * 获取当前位置
             */
            @Override
            public void onReceiveLocation(TraceLocation location) {
                try {
                    if (0 == location.getStatus()) {
                        if (CommonUtil.isZeroPoint(location.getLatitude(), location.getLongitude())) {
                            return;
                        }
                        // The location time comes as a string and is turned into a timestamp by
                        // CommonUtil.toTimeStamp; a parse failure is caught and the update
                        // skipped.
                        CurrentLocation.locTime = CommonUtil.toTimeStamp(location.getTime());
                        CurrentLocation.latitude = location.getLatitude();
                        CurrentLocation.longitude = location.getLongitude();
                    }
                } catch (Exception e) {

                }

            }
        };
        // Receives trace and gather lifecycle callbacks and drives the chain trace start, then
        // gather start, then real-time polling.
        traceListener = new OnTraceListener() {
            @Override
            public void onBindServiceCallback(int i, String s) {

            }
            /**
             * 开启轨迹服务回调
             */
            @Override
            public void onStartTraceCallback(int status, String message) {
                // Status 0 and any code of 10003 or above are treated as a running trace: the flag
                // is set in memory and in trackConf, and the GPS receiver is registered if it is
                // not already.
                if (0 == status || 10003 <= status) {
                    MyApp.getInstance().isTraceStarted = true;
                    SharedPreferences.Editor editor = MyApp.getInstance().trackConf.edit();
                    editor.putBoolean("is_trace_started", true);
                    editor.apply();
                    registerGPSReceiver();
                }
                // The first argument is the gather interval and the second the pack interval, both
                // in seconds.
                MyApp.getInstance().mClient.setInterval(Constants.DEFAULT_GATHER_INTERVAL, packInterval);
                // Gathering starts whatever the trace status was, and its callbacks return to this
                // same listener.
                MyApp.getInstance().mClient.startGather(traceListener);
            }

            @Override
            public void onStopTraceCallback(int status, String message) {
                // Only status 0 or 11004 clears the trace and gather flags; firstLocate is reset
                // so the next first point is skipped again.
                if (0 == status || 11004 == status) {
                    MyApp.getInstance().isTraceStarted = false;
                    MyApp.getInstance().isGatherStarted = false;
                    SharedPreferences.Editor editor = MyApp.getInstance().trackConf.edit();
                    editor.remove("is_trace_started");
                    editor.remove("is_gather_started");
                    editor.apply();
                    firstLocate = true;
                }
            }

            /**
             * 开启采集回调
             * @param status       状态码
             * @param message      消息
             */
            @Override
            public void onStartGatherCallback(int status, String message) {
                // Status 0 or 12003 marks gathering as started and begins polling every
                // packInterval seconds.
                if (0 == status || 12003 == status) {
                    MyApp.getInstance().isGatherStarted = true;
                    SharedPreferences.Editor editor = MyApp.getInstance().trackConf.edit();
                    editor.putBoolean("is_gather_started", true);
                    editor.apply();
                    // 开始实时定位
                    stopRealTimeLoc();
                    // The stop just above cancels the previous runnable first; without it repeated
                    // callbacks would leave older self-reposting chains running that can no longer
                    // be cancelled.
                    startRealTimeLoc(packInterval);
                }
            }

            /**
             * 停止采集回调
             * @param status       状态码
             * @param message      消息
             */
            @Override
            public void onStopGatherCallback(int status, String message) {
                // Status 0 or 13003 marks gathering as stopped, yet polling restarts with a
                // one-second period.
                if (0 == status || 13003 == status) {
                    MyApp.getInstance().isGatherStarted = false;
                    SharedPreferences.Editor editor = MyApp.getInstance().trackConf.edit();
                    editor.remove("is_gather_started");
                    editor.apply();
                    firstLocate = true;
                    // 停止实时定位
                    stopRealTimeLoc();
                    // One second gives a repost every 1 * 1000 = 1000 ms.
                    startRealTimeLoc(1);
                }
            }

            @Override
            public void onPushCallback(byte b, PushMessage pushMessage) {

            }

        };
    }

    /**
     * Posts the new runnable at once; it then reposts itself every interval seconds until
     * stopRealTimeLoc removes it.
     */
    public void startRealTimeLoc(int interval) {
        realTimeLocRunnable = new RealTimeLocRunnable(interval);
        realTimeHandler.post(realTimeLocRunnable);
    }

    /**
     * 停止实时定位
     */
    public void stopRealTimeLoc() {
        // Removing callbacks drops only pending posts of the current runnable; stopRealTimeLoc on
        // the trace client then ends its real-time location as well.
        if (null != realTimeHandler && null != realTimeLocRunnable) {
            realTimeHandler.removeCallbacks(realTimeLocRunnable);
        }
        // Runs even when no runnable was started, so it is harmless to call before
        // startRealTimeLoc.
        MyApp.getInstance().mClient.stopRealTimeLoc();
    }
    /**
     * Plain handler on the constructing thread's looper; it adds nothing to message handling and
     * serves only to post and remove the location runnable.
     */
    static class RealTimeHandler extends Handler {
        public RealTimeHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
    /**
     * 定位周期任务
     */
    class RealTimeLocRunnable implements Runnable {

        /**
         * Period in seconds between polls.
         */
        private int interval = 0;

        public RealTimeLocRunnable(int interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            MyApp.getInstance().getCurrentLocation(entityListener, trackListener);
            // Reschedules itself after interval * 1000 ms, e.g. 30 seconds gives 30000 ms, so
            // polling continues until the callbacks are removed.
            realTimeHandler.postDelayed(this, interval * 1000);
        }
    }
    /**
     * Requests platform location updates from the best enabled provider for fine, low-power fixes
     * with altitude, bearing and speed.
     */
    private void startLocation(){
        Log.e("SweetSheet", "开始定位");
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider ;
        Criteria criteria = new Criteria();
        // Fine
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 是否产生海拔
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        // 是否允许产生资费
        criteria.setCostAllowed(true);
        // 低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setSpeedRequired(true);
        // Passing true limits the choice to enabled providers, so null means none is enabled.
        provider = locationManager.getBestProvider(criteria, true);
        // With no provider enabled there is nothing to listen to.
        if (provider == null) {
            return;
        }
        Log.e("SweetSheet", provider);
        // If neither fine nor coarse location is granted, both are requested and the method
        // returns; it does not run again on its own after the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,  new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            return;
        }
        // Updates come at least 600000 ms (10 minutes) apart and after at least 1 metre of
        // movement.
        locationManager.requestLocationUpdates(provider, 60000*10, 1, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        });
        Log.e("SweetSheet", "开始监听");
    }
    /**
     * True when the GPS or the network provider is enabled, false only when both are off.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }


    /**
     * Schedules one run today at h:m:s on a timer thread; from then on the main-thread handler
     * repeats it every 24 hours.
     */
    private void dakaTask(int h,int m,int s){
        // 设定当天的执行时间
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTime(new Date());
        currentTime.set(Calendar.HOUR_OF_DAY,h);
        currentTime.set(Calendar.MINUTE,m);
        // Milliseconds are left at their current value, so the start can be up to a second past
        // the exact time.
        currentTime.set(Calendar.SECOND,s);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only sends a message, so the fragment call happens on the main
                // thread that owns the handler.
                handler.sendEmptyMessage(1);
                // 需要做的事:发送消息
            }
        };
        // A daemon timer does not keep the process alive; a time already past today makes
        // Timer.schedule run the task right away.
        Timer timer = new Timer(true);
        // 在指定时间执行
        timer.schedule(task, currentTime.getTime());
    }
    /**
     * Created during construction on the main thread, so its messages are handled there even when
     * sent from the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.i("====", "执行了");
                    // Message 1 runs the automatic clock-in on the field page and queues itself
                    // again after 1*24*60*60*1000 = 86400000 ms, which still fits in an int.
                    fieldFragment.zidongDk();

                    // 24小时
                    handler.sendEmptyMessageDelayed(1, 1*24*60*60*1000);
                    break;
            }
        }
    };
}
