/*
 * Shows one daily report in detail and lets the viewer reply to it, score it or switch to another
 * day's report. onCreate reads the intent extras and binds views through init, then calls
 * getReportByNet, whose callback runs showReport to fill the text, the avatar, two pie charts and
 * the reply list. Picking a calendar day goes through getReportByDate to showPickedDayReport,
 * which refills the same reply list and adopts the loaded report's id. Text replies, held-button
 * voice recordings and scores are all posted against the field rid. mHandler runs the reply and
 * record-dialog steps by message code, while handler only closes the calendar.
 */
package com.sydero.rentianoa.modules.report.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.okhttplib.callback.ProgressCallback;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyMSG;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.CircleImageView;
import com.sydero.rentianoa.common.view.StretchScrollView;
import com.sydero.rentianoa.common.view.calendar.DatePickerController;
import com.sydero.rentianoa.common.view.calendar.DayPickerView;
import com.sydero.rentianoa.common.view.calendar.SimpleMonthAdapter;
import com.sydero.rentianoa.modules.field.view.HistoryListActivity;
import com.sydero.rentianoa.modules.report.adapter.ExamineAdapter;
import com.sydero.rentianoa.modules.report.bean.AllReportDetails;
import com.sydero.rentianoa.modules.report.bean.Qgfx;
import com.sydero.rentianoa.modules.report.bean.QxData;
import com.sydero.rentianoa.modules.report.bean.ResReport;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Passes itself to three places: as the calendar's controller, as the reply box's editor action
 * listener, and as the selection listener of both pie charts.
 */
public class DetailsReportActivity extends SwipeBackActivity implements DatePickerController, TextView.OnEditorActionListener, OnChartValueSelectedListener {

    /**
     * name must be non-empty whenever the avatar falls back to text, because its last character is
     * shown then; time is overwritten with the formatted day when a calendar day is picked.
     */
    private String name, time;
    /**
     * Report id from the "id" extra, 0 when absent; every reply, voice upload and score is sent
     * with it, and showPickedDayReport replaces it with the loaded report's id.
     */
    private int rid;
    private String imageUrl;
    /**
     * Author uid, read as the int extra "uid" and stored as text, so an absent extra gives "0";
     * only the day query uses it, while the first load sends the signed-in user's uid instead.
     */
    private String uid;
    private int position;
    /**
     * Each successful response replaces this object as a whole; the empty instance only covers the
     * time before the first response.
     */
    private AllReportDetails reportsDetails = new AllReportDetails();
    private boolean isConnectting = false;
    private CircleImageView ivTouxiang;
    private TextView pfContent;
    private TextView pfTitle;
    private TextView dailyFk;
    private TextView fkTitle;
    private TextView addressTitle;
    private TextView addressContent;
    private TextView publishDate2;
    private Button bt_jianpan;
    private Button bt_sendVoice;
    /**
     * Chart source copied from reportsDetails.qx; both chart builders dereference it, so it must
     * be set before showReport runs.
     */
    private Qgfx qg;
    private TextView dailyContent;
    private TextView publishDate;
    private TextView employeeName;
    private TextView tv_title_boss;
    private TextView tv_boss;
    private TextView dailyMatters;
    private TextView dkcs;
    private TextView tvTouxiangLastText;
    private TextView dailyPlan;
    private StretchScrollView stretchScrollView;
    private InputMethodManager imm;
    private ListView report_details_list;
    private EditText et_reply;
    private Button bt_yuyin;
    private DayPickerView calenderView;
    private View calender_back;
    private TextView tvNum;
    /**
     * Request form of the picked day, "year-MM-dd" with zero-padded month and day.
     */
    private String date;
    /**
     * Shared with ExamineAdapter. getReportByNet swaps in the response's list before the adapter
     * exists, and every later change (the day refill and added reply rows) mutates this same list
     * so the adapter keeps seeing it.
     */
    private ArrayList<ResReport> notices = new ArrayList<>();
    private Button btPingfen;
    private LinearLayout llbottom;
    /**
     * Starts true and turns false once a reply under the current user's name is found in notices;
     * the shown code never sets it back, so later Send actions only bring the repeat-reply toast.
     */
    private boolean isFirst = true;
    private PieChart mChart, mChart2;
    /**
     * Runs on the main thread: code 0 does the full render, 1 the picked-day render, 2 reports the
     * outcome of a text reply, and 3 opens the recording dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showReport();
                    break;
                case 1:
                    showPickedDayReport();
                    break;
                case 2:
                    // isFirst false means the scan found an earlier reply by this user, so no row
                    // was added and only the toast is shown.
                    if (!isFirst) {
                        ToastUtil.showMessage("已经回复过了,不能重复审批");
                    } else {
                        // The new row was added to notices on the main thread just before this
                        // message, so refreshing the adapter shows it.
                        examineAdapter.notifyDataSetChanged();
                        //滚动页面
                        stretchScrollView.smoothScrollTo(0, stretchScrollView.getHeight());
                        // Clearing the box leaves nothing to resend if Send is pressed again.
                        et_reply.setText("");
                        //收软键盘
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            // The success toast sits inside the imm check, so it appears only when
                            // the input method service was obtained.
                            ToastUtil.showMessage("回复成功");
                        }
                    }
                    break;
                case 3:
                    // Only reached after the voice button has been held for one second; an earlier
                    // release removes the pending message, so neither the dialog nor the recorder
                    // starts.
                    showRecordDialog();
                    break;
            }
        }
    };

    /**
     * Full render after the first load. It builds the image options and the reply adapter, so it
     * must run before showPickedDayReport, which only notifies that adapter.
     */
    private void showReport() {
        // Must precede the displayImage call below, which reads options.
        initOptions();
        // The adapter holds the current notices reference, which is why getReportByDate refills
        // that list instead of replacing it.
        examineAdapter = new ExamineAdapter(DetailsReportActivity.this, notices);
        report_details_list.setAdapter(examineAdapter);
        publishDate.setText(time);
        publishDate2.setText(time);
        // The signed-in uid is compared as text with "29"; zct is shown only for that uid and only
        // when non-null, otherwise the views keep their layout visibility.
        if (MyApp.getInstance().getMyUid().equals("29") && reportsDetails.zct != null) {
            tv_boss.setVisibility(View.VISIBLE);
            tv_title_boss.setVisibility(View.VISIBLE);
            tv_boss.setText(reportsDetails.zct);
        }

        dailyContent.setText(reportsDetails.content1);
        dailyMatters.setText(reportsDetails.content2);
        dailyPlan.setText(reportsDetails.content3);

        // Each section counts its trimmed length and a null section counts 0; content1 "abc",
        // content2 null and content3 "de " give 3, 0 and 2, so the total reads 5.
        int num1 = 0, num2 = 0, num3 = 0;
        if (reportsDetails.content1 != null) {
            num1 = reportsDetails.content1.trim().length();
        }
        if (reportsDetails.content2 != null) {
            num2 = reportsDetails.content2.trim().length();
        }
        if (reportsDetails.content3 != null) {
            num3 = reportsDetails.content3.trim().length();
        }
        String num = "总计" + (num1 + num2 + num3) + "字" + "\n" + "(今日工作" + num1 + "字；问题反馈" + num2 + "字；明日计划" + num3 + "字)";
        tvNum.setText(num);
        // Sets the underline flag on the view's paint so the tap count reads like a link.
        dkcs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dkcs.getPaint().setAntiAlias(true);
        dkcs.setText("当天共计打卡" + reportsDetails.dkcs + "次，点击查看详情");
        dkcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsReportActivity.this, HistoryListActivity.class);
                // zone is concatenated onto an empty string so the extra goes over as text
                // whatever its type.
                intent.putExtra("t", "" + reportsDetails.zone);
                intent.putExtra("uid", reportsDetails.uid);
                intent.putExtra("date", reportsDetails.date);
                startActivity(intent);
            }
        });
        dailyFk.setText(reportsDetails.content4);

        // dftime must be non-null here. The score button appears only when no score time is
        // recorded and the "dafen" extra is 1, and then the bottom reply bar is hidden; otherwise
        // the bar shows and the score line shows only if dftime is non-blank.
        if (reportsDetails.dftime.trim().length() == 0 && getIntent().getIntExtra("dafen", 0) == 1) {
            pfTitle.setVisibility(View.GONE);
            pfContent.setVisibility(View.GONE);
            btPingfen.setVisibility(View.VISIBLE);
            llbottom.setVisibility(View.GONE);
        } else {
            llbottom.setVisibility(View.VISIBLE);
            btPingfen.setVisibility(View.GONE);
            pfTitle.setVisibility(View.VISIBLE);
            pfContent.setVisibility(View.VISIBLE);
            if (reportsDetails.dftime.trim().length() > 0) {
                pfTitle.setVisibility(View.VISIBLE);
                pfContent.setVisibility(View.VISIBLE);
                // The score line joins fs, the unit character, and in brackets dfname and dftime
                // separated by a tab; a score of 90 starts the line with "90".
                pfContent.setText(reportsDetails.fs + "分" + "(" + reportsDetails.dfname + "\t" + reportsDetails.dftime + ")");
            } else {
                pfTitle.setVisibility(View.GONE);
                pfContent.setVisibility(View.GONE);
            }
        }

        // Unlike content1 to content3, content4 is read without a null check; an empty value hides
        // both the feedback title and its text.
        if (reportsDetails.content4.length() == 0) {
            fkTitle.setVisibility(View.GONE);
            dailyFk.setVisibility(View.GONE);
        }

        // flag picks the address label: 0 hides both views, 1, 2 and 3 each set their own label
        // with content5 as the text, and any other value leaves the views as the layout defines
        // them.
        if (reportsDetails.flag == 0) {
            addressTitle.setVisibility(View.GONE);
            addressContent.setVisibility(View.GONE);
        } else if (reportsDetails.flag == 1) {
            addressTitle.setText("下县地址：");
            addressContent.setText(reportsDetails.content5);
        } else if (reportsDetails.flag == 2) {
            addressTitle.setText("省内出差：");
            addressContent.setText(reportsDetails.content5);
        } else if (reportsDetails.flag == 3) {
            addressTitle.setText("省外出差：");
            addressContent.setText(reportsDetails.content5);
        }

        if (imageUrl != null) {
            // A path longer than four characters is joined onto URL_BASE and loaded; otherwise the
            // last character of name stands in, so "ABC" shows "C", and the image is made
            // INVISIBLE so its space is kept.
            if (imageUrl.length() > 4) {
                ImageLoader.getInstance().displayImage(Const.RTOA.URL_BASE + imageUrl, ivTouxiang, options);
                tvTouxiangLastText.setVisibility(View.GONE);
            } else {
                tvTouxiangLastText.setText(name.substring(name.length() - 1));
                ivTouxiang.setVisibility(View.INVISIBLE);
            }

        } else {
            tvTouxiangLastText.setText(name.substring(name.length() - 1));
            ivTouxiang.setVisibility(View.INVISIBLE);
        }
        employeeName.setText(name);

        // Both chart builders parse fields of qg, so the response must include qx with numeric
        // strings.
        creatChart();
        creatChart2();
        // Returns the page to the top after all the content above has been set.
        stretchScrollView.scrollTo(0, 0);

    }

    /**
     * Light redraw after picking a calendar day. It reuses the adapter from showReport and adopts
     * the new report's id, so later replies and scores go to that report.
     */
    void showPickedDayReport() {
        // Views are only made visible here, not hidden, so they keep whatever an earlier render
        // showed when the check fails.
        if (MyApp.getInstance().getMyUid().equals("29") && reportsDetails.zct != null) {
            tv_boss.setVisibility(View.VISIBLE);
            tv_title_boss.setVisibility(View.VISIBLE);
            tv_boss.setText(reportsDetails.zct);
            Log.e("boss", reportsDetails.zct);
        }
        employeeName.setText(name);
        publishDate.setText(time);
        // Unlike showReport, the second date view gets a label prefix here.
        publishDate2.setText("发布：" + time);

        // Counts, score, address, avatar and charts are not rebuilt on this path, so they keep the
        // values from the first load.
        dailyContent.setText(reportsDetails.content1);
        dailyMatters.setText(reportsDetails.content2);
        dailyPlan.setText(reportsDetails.content3);

        rid = reportsDetails.id;
        // Needs the adapter from showReport; notices was already refilled in place by
        // getReportByDate, so notifying is enough.
        examineAdapter.notifyDataSetChanged();
    }

    /**
     * Binds every view field and listener the render methods use, so it must run before any
     * response is handled.
     */
    private void init() {
        llbottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btPingfen = (Button) findViewById(R.id.bt_dafen);
        fkTitle = (TextView) findViewById(R.id.tv_fk_title);
        tvNum = (TextView) findViewById(R.id.tv_daily_num);
        pfTitle = (TextView) findViewById(R.id.tv_pf_title);
        dkcs = (TextView) findViewById(R.id.tv_dk_num);
        pfContent = (TextView) findViewById(R.id.tv_daily_pf);
        addressTitle = (TextView) findViewById(R.id.tv_xiaxian_title);
        addressContent = (TextView) findViewById(R.id.tv_xiaxian_address);
        dailyFk = (TextView) findViewById(R.id.tv_daily_fk);
        stretchScrollView = (StretchScrollView) findViewById(R.id.stretchScrollView);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        report_details_list = (ListView) findViewById(R.id.report_details_list);
        et_reply = (EditText) findViewById(R.id.et_reply);
        // The activity's onEditorAction handles both the Send action and the Enter key for this
        // box.
        et_reply.setOnEditorActionListener(this);
        bt_yuyin = (Button) findViewById(R.id.bt_yuyin);
        bt_jianpan = (Button) findViewById(R.id.bt_jianpan);
        bt_sendVoice = (Button) findViewById(R.id.bt_sendvoice);
        calenderView = (DayPickerView) findViewById(R.id.calendar_view);
        calender_back = findViewById(R.id.calendar_back);
        calender_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalenderGone();
            }
        });
        // The calendar calls back getMaxYear and onDayOfMonthSelected on this activity.
        calenderView.setController(this);//设置日历的控制类
        employeeName = (TextView) findViewById(R.id.reporter_name);
        tv_boss = (TextView) findViewById(R.id.tv_boss);
        tv_title_boss = (TextView) findViewById(R.id.tv_title_boss);
        publishDate = (TextView) findViewById(R.id.report_time);
        publishDate2 = (TextView) findViewById(R.id.report_time3);
        dailyContent = (TextView) findViewById(R.id.daily_report_details);
        dailyMatters = (TextView) findViewById(R.id.question_report_details);
        dailyPlan = (TextView) findViewById(R.id.tomorrow_plan_details);
        ivTouxiang = (CircleImageView) findViewById(R.id.report_avatar_iv);
        tvTouxiangLastText = (TextView) findViewById(R.id.tv_report_last_text);
        // Switches to voice mode by hiding the text box and showing the keyboard and hold-to-talk
        // buttons; bt_jianpan below reverses exactly these four visibility changes.
        bt_yuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_jianpan.setVisibility(View.VISIBLE);
                bt_sendVoice.setVisibility(View.VISIBLE);
                bt_yuyin.setVisibility(View.GONE);
                et_reply.setVisibility(View.GONE);
            }
        });
        bt_jianpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_jianpan.setVisibility(View.GONE);
                bt_sendVoice.setVisibility(View.GONE);
                bt_yuyin.setVisibility(View.VISIBLE);
                et_reply.setVisibility(View.VISIBLE);
            }
        });

        // Press and hold schedules message 3 one second ahead; release or cancel removes it, then
        // stops and uploads any recording and tears down the dialog and timer. Returning true
        // consumes every event so the button keeps getting the events of the gesture up to the
        // release.
        bt_sendVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mHandler.sendEmptyMessageDelayed(3, 1000);
                        bt_sendVoice.setPressed(true);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        bt_sendVoice.setPressed(false);
                        mHandler.removeMessages(3);
                        // recorder is non-null only after startRecording succeeded and before
                        // stopRecording, so a short tap neither stops nor uploads anything.
                        if (recorder != null) {
                            stopRecording();
                            doUploadVoice(outputFile);
                            ToastUtil.showMessage(outputFile);
                        }

                        // Both teardowns null their fields, so a repeated release finds nothing
                        // left to dismiss or cancel.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        if (t != null) {
                            t.cancel();
                            t = null;
                        }
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Created in showReport and null until then; showPickedDayReport and message 2 both rely on it
     * existing.
     */
    private ExamineAdapter examineAdapter;

    private DisplayImageOptions options;

    private void initOptions() {
        // Caches in memory and on disk, decodes with RGB_565 at two bytes per pixel instead of
        // four, clears the view before each load and fades the image in over 200 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // Extras read: "id" and "uid" as ints, "time", "name" and "img" as strings.
        rid = getIntent().getIntExtra("id", 0);
        time = getIntent().getStringExtra("time");
        name = getIntent().getStringExtra("name");
        imageUrl = getIntent().getStringExtra("img");
        uid = getIntent().getIntExtra("uid", 0) + "";

        init();
        // Runs after init because its response callback writes into the bound views.
        getReportByNet();
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public int getMaxYear() {
        return 3;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        String mMonth;
        if (month + 1 < 10) {
            mMonth = "0" + (month + 1);
        } else {
            mMonth = ((month + 1) + "");
        }

        String mDay;
        if (day < 10) {
            mDay = "0" + day;
        } else {
            mDay = day + "";
        }

        // time is the display form with the year, month and day characters; date is the
        // dash-separated form sent to the server.
        time = year + "年" + mMonth + "月" + mDay + "日";
        date = year + "-" + mMonth + "-" + mDay;
        // The query uses the uid of the report's author that opened this screen.
        getReportByDate(date, uid);
        // Closes the calendar 100 ms later through handler, without waiting for the day request to
        // finish.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }

    /**
     * Set true when the calendar opens and false only when the closing fade of the backdrop ends.
     */
    private boolean isDayPickerShow;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any message closes the calendar; the message code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setCalenderGone();
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Send action and the Enter key both check for an earlier reply and add a
        // local row.
        if (actionId == EditorInfo.IME_ACTION_SEND || isEnterClick(event)) {
            // The scan and the submit run on a new thread, while the reply row is added back on
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < notices.size(); i++) {
                        // Matches earlier replies by display name against the current user's name,
                        // so each row's name must be non-null; every match sends one message 2.
                        if (notices.get(i).name.equals(MyMSG.Instance().getMyName())) {
                            isFirst = false;
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                    if (isFirst) {
                        // The post runs before the local row is built, and its result is only
                        // logged, so the row is added whether or not the server accepts it.
                        submitExamine(MyApp.getInstance().getMyUid(), rid + "", et_reply.getText().toString().trim());
                        ResReport resReport = new ResReport();
                        resReport.notice = et_reply.getText().toString().trim();
                        resReport.name = MyMSG.Instance().getMyName();
                        resReport.post = MyMSG.Instance().getMyPosition();
                        Date date = new Date();
                        // The pattern does not pad the hour or minute, so 9 hours 5 minutes
                        // renders as "9:5".
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd H:m");
                        resReport.time = simpleDateFormat.format(date);
                        resReport.img = MyMSG.Instance().getMyImg();
                        // The row is added locally so the list updates without reloading; the
                        // server copy is not read back.
                        // The row is added on the main thread, where the list reads it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notices.add(resReport);
                                mHandler.sendEmptyMessage(2);
                            }
                        });
                    }
                }
            }).start();
        }

        return isEnterClick(event);
    }

    private boolean isEnterClick(KeyEvent event) {
        // A null event, which editor actions can pass, counts as no Enter press.
        return event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    private void getReportByNet() {
        // The first load sends the signed-in user's uid together with rid.
        HttpInfo info = HttpInfo.Builder().setUrl(Const.RTOA.URL_ALL_REPORT_DETAILS)
                .addParam("uid", MyApp.getInstance().getMyUid())
                .addParam("rid", rid + "")
                .build();
        OkHttpUtil.getDefault().doGetAsync(info, new CallbackOk() {
            @Override
            public void onResponse(HttpInfo info) throws IOException {

                if (info.isSuccessful()) {
                    Log.e("Reports", info.getRetDetail());
                    Type type = new TypeToken<AllReportDetails>() {
                    }.getType();
                    // On success the body is parsed into a new AllReportDetails before anything is
                    // rendered; a failed response is only logged and the screen stays unfilled.
                    reportsDetails = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                    // The reference is replaced, not copied; showReport then builds the adapter on
                    // this list.
                    notices = reportsDetails.notices;
                    qg = reportsDetails.qx;
                    showReport();

                } else {
                    Log.e("Reports", info.getRetDetail());
                }

            }
        });
    }

    private void getReportByDate(String date, String uid) {
        // The day query sends the author's uid and the dash-separated date, not rid.
        HttpInfo info = HttpInfo.Builder().setUrl(Const.RTOA.URL_DEPT_REPORT_DETAILS)
                .addParam("uid", uid)
                .addParam("date", date)
                .build();
        OkHttpUtil.getDefault().doGetAsync(info, new CallbackOk() {
            @Override
            public void onResponse(HttpInfo info) throws IOException {

                if (info.isSuccessful()) {
                    Log.e("Reports", info.getRetDetail());
                    Type type = new TypeToken<AllReportDetails>() {
                    }.getType();
                    reportsDetails = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                    // Cleared and refilled in place because the adapter holds this list;
                    // reportsDetails.notices must be non-null for addAll.
                    notices.clear();
                    notices.addAll(reportsDetails.notices);
                    qg = reportsDetails.qx;
                    showPickedDayReport();
                } else {
                    Log.e("Reports", info.getRetDetail());
                }

            }
        });
    }


    public void setCalenderGone() {
        // Sets GONE before starting the slide so the view ends hidden; it moves up by its own
        // height over 500 ms while the backdrop fades out.
        TranslateAnimation t = new TranslateAnimation(0, 0, 0, -calenderView.getHeight());
        t.setDuration(500);
        calenderView.setVisibility(View.GONE);
        calenderView.startAnimation(t);
        AlphaAnimation a = new AlphaAnimation(1, 0);
        a.setDuration(500);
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

    public void setCalendar2(View view) {
        // Reverse of setCalenderGone: marks the picker shown at once, then slides the calendar
        // down from above its own height and fades the backdrop in over 500 ms.
        isDayPickerShow = true;
        TranslateAnimation t = new TranslateAnimation(0, 0, -calenderView.getHeight(), 0);
        t.setDuration(500);
        calenderView.setVisibility(View.VISIBLE);
        calenderView.startAnimation(t);
        AlphaAnimation a = new AlphaAnimation(0, 1);
        a.setDuration(500);
        calender_back.setVisibility(View.VISIBLE);
        calender_back.startAnimation(a);
    }


    //上传审批数据
    public void submitExamine(String uid, String dailyID, String notice) {
        // Sends the replier's uid, the report id and the trimmed text; both outcomes are only
        // logged, so failure is silent to the user.
        HttpInfo info = HttpInfo.Builder().setUrl(Const.RTOA.URL_SUBMIT_EXAMINE2)
                .addParam("uid", uid)
                .addParam("id", dailyID)
                .addParam("notice", notice)
                .build();
        OkHttpUtil.getDefault().doPostAsync(info, new CallbackOk() {
            @Override
            public void onResponse(HttpInfo info) throws IOException {
                if (info.isSuccessful()) {
                    Log.e("Examine", info.getRetDetail());
                } else {
                    Log.e("Examine", info.getRetDetail());
                }
            }
        });
    }

    private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";
    private MediaRecorder recorder = null;

    private static final String AUDIO_RECORDER_FILE_EXT_MP3 = ".mp3";
    /**
     * Built once when the class loads from the external storage root.
     */
    public static final String PATH_DOWNLOAD = Environment.getExternalStorageDirectory()
            + "/hbrt/download";

    private String file_exts = AUDIO_RECORDER_FILE_EXT_MP3;

    private String getFilename() {
        // Creates the folder when missing; the returned name is fixed, so each recording replaces
        // the previous file.
        File file = new File(PATH_DOWNLOAD, AUDIO_RECORDER_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
        return (file.getAbsolutePath() + "/ 测试录音" + "000" + file_exts);
    }

    private String outputFile = null;

    /**
     * 开始录音
     */
    private void startRecording() {
        // MediaRecorder needs the source set before the output format, and the format before the
        // encoder; the output file must be set before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(16);
        // 44100 Hz sampling with AAC inside an MPEG-4 container.
        recorder.setAudioSamplingRate(44100);

        outputFile = getFilename();

        recorder.setOutputFile(outputFile);

        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);

        try {
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // A recorder that did not start is released, so it is not stopped later.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Shows the recorder's what and extra codes in a short toast.
     */
    private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            Toast.makeText(DetailsReportActivity.this, "Error: " + what + ", " + extra
                    , Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows informational codes such as duration or size limits in a short toast.
     */
    private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            Toast.makeText(DetailsReportActivity.this, "Warning: " + what + ", " + extra
                    , Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * The recording dialog; set by showRecordDialog and nulled on release of the voice button.
     */
    private Dialog dialog = null;

    /**
     * 停止录音
     */
    private void stopRecording() {
        // The null check makes a second call a no-op, since recorder is nulled after release.
        if (null != recorder) {
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        }

    }

    /**
     * t drives the elapsed-time display; hour, minute and seconds are reset each time the dialog
     * opens.
     */
    private Timer t;
    private int minute = 0;
    private int seconds = 0;
    private int hour = 0;

    private void showRecordDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.audio_record);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only releasing the voice button dismisses it.
        dialog.setCancelable(false);

        final TextView timer = (TextView) dialog.findViewById(R.id.timer);

        dialog.show();
        // The dialog is shown before recording starts; if prepare or start fails, the dialog still
        // runs with recorder null.
        startRecording();

        minute = 0;
        seconds = 0;
        hour = 0;
        // Named thread created as a daemon, so it does not keep the process alive.
        t = new Timer("hello", true);
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // The counters change inside post, so every update happens on the main thread with
                // the view.
                timer.post(new Runnable() {

                    @Override
                    public void run() {
                        seconds++;
                        if (seconds == 60) {
                            seconds = 0;
                            minute++;
                        }
                        if (minute == 60) {
                            minute = 0;
                            hour++;
                        }
                        // Pads each part below 10 with a zero; after 61 ticks seconds has wrapped
                        // once, giving "00 : 01 : 01".
                        timer.setText("" + (hour > 9 ? hour : "0" + hour) + " : " + (minute > 9 ? minute : "0" + minute) + " : " + (seconds > 9 ? seconds : "0" + seconds));
                    }

                });

            }
        }, 1000, 1000);


    }

    private void doUploadVoice(String filePathOne) {
        // rid and uid go as request headers here rather than parameters, and the file is sent
        // under the form field "file".
        HttpInfo info = HttpInfo.Builder().setUrl(Const.RTOA.URL_TEST_BASE + "client/report/notice/audio.htm")
                .addHead("rid", rid + "").addHead("uid", MyApp.getInstance().getMyUid())
                .addUploadFile("file", filePathOne, new ProgressCallback() {

                    @Override
                    public void onProgressMain(int percent, long bytesWritten,
                                               long contentLength, boolean done) {
                        // Progress percent is only logged; nothing on screen reflects it.
                        Log.d("进度", "上传进度：" + percent);
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        super.onResponseSync(filePath, info);
                        // The upload result is only logged after the parent handler runs.
                        Log.e("语音", "上传结果2：\n" + filePath + "\n" + info.getRetDetail());
                    }
                }).build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    private void creatChart() {
        mChart = (PieChart) findViewById(R.id.chart1);
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        // A 1 percent hole with no transparent ring draws the chart almost as a full pie, unlike
        // the ring in creatChart2.
        mChart.setHoleRadius(1f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        ArrayList<QxData> qxDatas = new ArrayList<QxData>();
        // Two slices from qg.hao and qg.cha; parseFloat throws on a null or non-numeric string.
        qxDatas.add(new QxData("正面", Float.parseFloat(qg.hao)));
        qxDatas.add(new QxData("负面", Float.parseFloat(qg.cha)));
        setData(qxDatas, 100f, mChart, 11);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);
    }

    private void creatChart2() {
        mChart2 = (PieChart) findViewById(R.id.chart2);
        mChart2.setUsePercentValues(true);
        mChart2.getDescription().setEnabled(false);
        mChart2.setDragDecelerationFrictionCoef(0.95f);
        mChart2.setDrawHoleEnabled(true);
        mChart2.setHoleColor(Color.WHITE);
        mChart2.setHoleRadius(58f);
        mChart2.setTransparentCircleRadius(61f);
        mChart2.setDrawCenterText(true);
        mChart2.setRotationAngle(0);
        mChart2.setRotationEnabled(true);
        mChart2.setHighlightPerTapEnabled(true);
        mChart2.setOnChartValueSelectedListener(this);
        ArrayList<QxData> qxDatas = new ArrayList<QxData>();
        // Any gj value equal to "0" is left out, so 0 to 5 slices result; gj1 "30", gj2 "0" and
        // gj3 "70" give two slices labeled gjl1 and gjl3.
        if (!qg.gj1.equals("0")) {
            qxDatas.add(new QxData(qg.gjl1, Float.parseFloat(qg.gj1)));
        }

        if (!qg.gj2.equals("0")) {
            qxDatas.add(new QxData(qg.gjl2, Float.parseFloat(qg.gj2)));
        }

        if (!qg.gj3.equals("0")) {
            qxDatas.add(new QxData(qg.gjl3, Float.parseFloat(qg.gj3)));
        }

        if (!qg.gj4.equals("0")) {
            qxDatas.add(new QxData(qg.gjl4, Float.parseFloat(qg.gj4)));
        }

        if (!qg.gj5.equals("0")) {
            qxDatas.add(new QxData(qg.gjl5, Float.parseFloat(qg.gj5)));
        }
        // With percent values on, those two slices show as 30 and 70 percent of their sum.
        setData(qxDatas, 100f, mChart2, 0);
        mChart2.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mChart2.getLegend();
        l.setEnabled(false);
        mChart2.setEntryLabelColor(Color.WHITE);
        mChart2.setEntryLabelTextSize(11f);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Builds one PieEntry per item in list order, colors them from five fixed RGB values, formats
     * values as percentages in white at the given text size, and swaps the data into the chart.
     */
    private void setData(ArrayList<QxData> qxDatas, float range, PieChart view, float size) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < qxDatas.size(); i++) {
            entries.add(new PieEntry(qxDatas.get(i).percent, qxDatas.get(i).content));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(195, 52, 48));
        colors.add(Color.rgb(49, 68, 84));
        colors.add(Color.rgb(213, 131, 100));
        colors.add(Color.rgb(96, 161, 169));
        colors.add(Color.rgb(116, 159, 131));
        // Five colors match the largest slice count, assigned to slices in entry order.
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(size);
        data.setValueTextColor(Color.WHITE);
        view.setData(data);
        // Clears any earlier highlight so a redrawn chart starts unselected; invalidate then
        // forces the redraw.
        view.highlightValues(null);
        view.invalidate();
    }

    public void onDafen(View view) {
        // Asks for a score and a comment in a dialog built from dialog_dafen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入分数和评论");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_dafen, null);
        builder.setView(dialogView);
        final EditText dafen = (EditText) dialogView.findViewById(R.id.dafen);
        final EditText pingjia = (EditText) dialogView.findViewById(R.id.pingjia);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String fs = dafen.getText().toString().trim();
                String notice = pingjia.getText().toString().trim();
                // An empty score and a score above 100 are each rejected with a toast; the dialog
                // closes either way, since its buttons dismiss it.
                if (fs.length() == 0) {
                    ToastUtil.showMessage("分数不能为空");
                } else if (Integer.parseInt(fs) > 100) {
                    ToastUtil.showMessage("最高分为100");
                } else {
                    doDafen(notice, fs);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void doDafen(String notice, String fs) {
        // Same endpoint as a text reply, plus the score and df set to "1".
        HttpInfo info = HttpInfo.Builder().setUrl(Const.RTOA.URL_SUBMIT_EXAMINE2)
                .addParam("uid", MyApp.getInstance().getMyUid())
                .addParam("id", rid + "")
                .addParam("notice", notice)
                .addParam("pingfen", fs)
                .addParam("df", "1")
                .build();
        OkHttpUtil.getDefault().doPostAsync(info, new CallbackOk() {
            @Override
            public void onResponse(HttpInfo info) throws IOException {
                if (info.isSuccessful()) {
                    Log.e("Examine", info.getRetDetail());
                    // On success the screen closes; a failure is only logged and the screen stays
                    // open.
                    finish();
                    ToastUtil.showMessage("评分成功");
                } else {
                    Log.e("Examine", info.getRetDetail());
                }
            }
        });
    }
}
