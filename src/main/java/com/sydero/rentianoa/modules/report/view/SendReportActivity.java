package com.sydero.rentianoa.modules.report.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.utils.DateUtil;
import com.sydero.rentianoa.common.view.calendar.DatePickerController;
import com.sydero.rentianoa.common.view.calendar.DayPickerView;
import com.sydero.rentianoa.common.view.calendar.SimpleMonthAdapter;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.sydero.rentianoa.modules.report.bean.Daily;
import com.sydero.rentianoa.modules.report.bean.SaveDaily;
import com.sydero.rentianoa.modules.report.presenter.SendDailyPresenter;
import com.sydero.rentianoa.modules.report.view.iview.ISendDailyView;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SendReportActivity extends SwipeBackActivity implements ISendDailyView,DatePickerController{
    private RadioGroup xiaxianRG;
    private RadioGroup saveRG;
	private LinearLayout llXiaxian;//下县目的不显示
	private RelativeLayout rlClientAccess;

	private DayPickerView calenderView;
	private boolean isDayPickerShow;
	private View calender_back;
	//日报实体
	private Daily daily;
	//全局application
    private MyApp myApp;

	private EditText et_problem_feedback;
	private EditText et_tomorrow_plan;
	private EditText et_work_of_today;
	private EditText et_client_access;
	private EditText et_boss;
	private TextView tv_problem_feedback;
	private TextView tv_tomorrow_plan;
	private TextView tv_work_of_today;
	public TextView tv_calender;

	//保存本地日报   每分钟保存一次
	private SaveDaily saveDaily;
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					setSaveDaily();
				default:
					break;
			}
		}
	};

	//输入内容的下划线
	private ImageView work_of_today_line;
	private ImageView problem_feedback_line;
	private ImageView tomorrow_plan_line;

	private Date calendar = new Date();
	private RadioButton RBxiaxian1;
	private RadioButton RBxiaxian2;
	private RadioButton RBxiaxian3;
	private CheckBox cBSaveDaily;
	private RadioButton RBsave1;
	private RadioButton RBsave2;
	private RadioButton RBsave3;
	private RadioButton RBsave4;
	private EditText et_address;
	private EditText et_sdcontent;

	private String dailyDate;

	//Presenter(发日报)
    private SendDailyPresenter mPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT > 18) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_report_send);

		//application获取全局变量
		myApp = (MyApp) getApplication();

		init();

		setEtListener(et_problem_feedback,tv_problem_feedback,problem_feedback_line);
		setEtListener(et_tomorrow_plan,tv_tomorrow_plan,tomorrow_plan_line);
		setEtListener(et_work_of_today,tv_work_of_today,work_of_today_line);

		mPresenter = new SendDailyPresenter(this,this);

		//驻场人员显示下县
		if("2".equals(MyApp.getInstance().getZone())){
			llXiaxian.setVisibility(View.VISIBLE);
		}

		//1.显示的人员为驻场并且3.账号为驻场人员
		if(1 == MyApp.getInstance().getResp() && MyApp.getInstance().getZone().equals("2")){
			rlClientAccess.setVisibility(View.VISIBLE);
		}
		getSaveDaily();
		mHandler.sendEmptyMessageDelayed(0,1000 * 60);

	}

	private void getSaveDaily(){
		Map<String,Object> m = new HashMap<>();
		m.put("uid",MyApp.getInstance().getMyUid());
		m.put("date", dailyDate);
		new OkHttp3Utils().post(Const.RTOA.URL_SAVE_DAILY, m, new OkHttp3Utils.HttpCallback() {
			@Override
			public void onSuccess(String json) {
				Type jsonType = new TypeToken<SaveDaily>() { }.getType();
				saveDaily = CommonUtil.gson.fromJson(json,jsonType);

				if(saveDaily.today_work!=null){
					et_work_of_today.setText(saveDaily.today_work);
				}

				if(saveDaily.summy!=null){
					et_problem_feedback.setText(saveDaily.summy);
				}

				if(saveDaily.tomrrow_plan!=null){
					et_tomorrow_plan.setText(saveDaily.tomrrow_plan);
				}

			}
		});
	}

	/*
	* 保存本地日报
	* */
	private void setSaveDaily(){
		Map<String,Object> m = new HashMap<>();
		m.put("uid",MyApp.getInstance().getMyUid());
		m.put("date",dailyDate);
		m.put("today_work",et_work_of_today.getText());
		m.put("summy",et_problem_feedback.getText());
		m.put("tomorrow_plan",et_tomorrow_plan.getText());
		m.put("zct",et_boss.getText());
		new OkHttp3Utils().post(Const.RTOA.URL_SAVE_REPORT, m, new OkHttp3Utils.HttpCallback() {
			@Override
			public void onSuccess(String json) {
				Type jsonType = new TypeToken<Msg>() { }.getType();
				Msg msg = CommonUtil.gson.fromJson(json,jsonType);
				if(msg.msg.equals("1")){
					ToastUtil.showMessage("保存成功");
				}
			}
		});

		mHandler.sendEmptyMessageDelayed(0,1000 * 60);
	}


	private void init() {
		cBSaveDaily = (CheckBox) findViewById(R.id.cb_save);
		RBxiaxian1 = (RadioButton) findViewById(R.id.xiaxianBt1);
		RBxiaxian1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(RBxiaxian1.isChecked() && lastXiaxian == 1){
					xiaxianRG.clearCheck();
					lastXiaxian = 0;
				}else{
					lastXiaxian = 1;
				}
			}
		});
		RBxiaxian2 = (RadioButton) findViewById(R.id.xiaxianBt2);
		RBxiaxian3 = (RadioButton) findViewById(R.id.xiaxianBt3);
		RBxiaxian2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(RBxiaxian2.isChecked() && lastXiaxian == 2){
					xiaxianRG.clearCheck();
					lastXiaxian = 0;
				}else{
					lastXiaxian = 2;
				}
			}
		});
		RBxiaxian3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(RBxiaxian3.isChecked() && lastXiaxian == 3){
					xiaxianRG.clearCheck();
					lastXiaxian = 0;
				}else{
					lastXiaxian = 3;
				}
			}
		});
		RBsave1 = (RadioButton) findViewById(R.id.saveBt1);
		RBsave2 = (RadioButton) findViewById(R.id.saveBt2);
		RBsave3 = (RadioButton) findViewById(R.id.saveBt3);
		RBsave4 = (RadioButton) findViewById(R.id.saveBt4);
		et_address = (EditText) findViewById(R.id.et_adress);
		et_sdcontent = (EditText) findViewById(R.id.et_sdcontent);
		llXiaxian = (LinearLayout) findViewById(R.id.ll_xiaxian);
		xiaxianRG = (RadioGroup) findViewById(R.id.isXiaxianGroup);
		saveRG = (RadioGroup) findViewById(R.id.saveDailyGroup);
		rlClientAccess = (RelativeLayout) findViewById(R.id.rl_client_access);
		et_client_access = (EditText) findViewById(R.id.et_client_access);
		Log.e("xiaxianRG",""+xiaxianRG.getCheckedRadioButtonId());
		Log.e("saveRG",""+saveRG.getCheckedRadioButtonId());

		et_problem_feedback = (EditText)findViewById(R.id.et_problem_feedback);
		et_boss = (EditText) findViewById(R.id.et_boss);
		et_tomorrow_plan = (EditText)findViewById(R.id.et_tomorrow_plan);
		et_work_of_today = (EditText)findViewById(R.id.et_work_of_today);
		
		tv_problem_feedback = (TextView)findViewById(R.id.problem_feedback_num);
		tv_tomorrow_plan = (TextView)findViewById(R.id.tomorrow_plan_num);
		tv_work_of_today = (TextView)findViewById(R.id.work_of_today_num);

		tv_calender = (TextView)findViewById(R.id.tv_calender);
		tv_calender.setText(CommonUtil.dateToString(calendar.getTime(),"yyyy年MM月dd日"));


		work_of_today_line = (ImageView)findViewById(R.id.work_of_today_line);
		problem_feedback_line = (ImageView)findViewById(R.id.problem_feedback_line);
		tomorrow_plan_line = (ImageView)findViewById(R.id.tomorrow_plan_line);
		
		//设置日历
		calenderView = (DayPickerView) findViewById(R.id.calendar_view);
		calenderView.setController(this);

		//日历背景
		calender_back = findViewById(R.id.calendar_back);
		calender_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCalenderGone();
			}
		});

		//判断起始日期，
		if(isToday()){
			dailyDate = CommonUtil.dateToYMD(calendar.getTime());
			tv_calender.setText(CommonUtil.dateToString(calendar.getTime(),"yyyy年MM月dd日"));

		}else{

			dailyDate = CommonUtil.dateToYMD(calendar.getTime()-24*60*60*1000);
			tv_calender.setText(CommonUtil.dateToString(calendar.getTime()-24*60*60*1000,"yyyy年MM月dd日"));
		}

		Log.e("日期",dailyDate);
	}

	public void setCalenderGone() {
		TranslateAnimation t = new TranslateAnimation(0,0,0,-calenderView.getHeight());
		t.setDuration(1000);
		calenderView.setVisibility(View.GONE);
		calenderView.startAnimation(t);

		AlphaAnimation a = new AlphaAnimation(1,0);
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

	public void setCalendar(View view) {
		isDayPickerShow = true;
		TranslateAnimation t = new TranslateAnimation(0,0,-calenderView.getHeight(),0);
		t.setDuration(1000);
		calenderView.setVisibility(View.VISIBLE);
		calenderView.startAnimation(t);

		AlphaAnimation a = new AlphaAnimation(0,1);
		a.setDuration(1000);
		calender_back.setVisibility(View.VISIBLE);
		calender_back.startAnimation(a);

	}
	
	//TextViev输入提示
	public String replaceBlank(String str) {
 		String dest = "";
 		if (str != null) {
 		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
 		Matcher m = p.matcher(str);
 		dest = m.replaceAll("");
 		}
 		dest = dest.replaceAll("\u0001\n", "");
 		return dest;
 	}
 	
 	private void setEtListener(EditText et, final TextView tv, final ImageView line){
 		et.addTextChangedListener(new TextWatcher() {
 		@Override
 		public void beforeTextChanged(CharSequence s, int start, int count,
 		int after) {
 		}
 
 		@Override
 		public void onTextChanged(CharSequence s, int start, int before,
 				int count) {
            	String str = replaceBlank(s.toString());

				int num = str.length();
				tv.setText(num+"");

				if(num >=50){
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(18f);
				}

				if(num < 50){
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(14.2f);
				}

				float temp = (float)num /50;
				if(temp > 1){temp = 1;}
				line.setScaleX(1 - temp);

 		}
 
 		@Override
 		public void afterTextChanged(Editable s) {
 		}
 		});
 	}

	public void onBack(View view){
		finish();
	}

	@Override
	public Daily getDailyInfo() {

		daily = new Daily();
		daily.setDailyDate(dailyDate);
		daily.setDailyContent(et_work_of_today.getText().toString());
		daily.setDailyMatters(et_problem_feedback.getText().toString());
		daily.setTomorrowPlan(et_tomorrow_plan.getText().toString());
		daily.setZct(et_boss.getText().toString());
		//uid
		daily.setUid(MyApp.getInstance().getMyUid());
		if(MyApp.getInstance().getResp()==1){
			daily.setFkcontent(et_client_access.getText().toString());
		}

		if("2".equals(MyApp.getInstance().getZone())){
			if(xiaxianRG.getCheckedRadioButtonId() != -1){
				daily.setAddress(et_address.getText().toString());
				if(RBxiaxian1.isChecked()){
					daily.setX("1");
				}
				else if(RBxiaxian2.isChecked()){
					daily.setX("2");
				}
				else if(RBxiaxian3.isChecked()){
					daily.setX("3");
				}
			}
			else{
				daily.isXiaxian = "-1";
			}


			if(cBSaveDaily.isChecked()){
				//上传本地日报 1 上传
				daily.setSd("1");
					//本地日报内容
				daily.setSdcontent(et_sdcontent.getText().toString());

				if(RBsave1.isChecked()){
					daily.setLevel("A");
				}
				else if(RBsave2.isChecked()){
					daily.setLevel("B");
				}
				else if(RBsave3.isChecked()){
					daily.setLevel("C");
				}
				else{
					daily.setLevel("D");
				}
			}else{
				//不上传本地日报 2
				daily.setSd("2");
			}
		}

		return daily;
	}


	@Override
	public void showSendExecuting() {
		tv_calender.setClickable(false);
		et_work_of_today.setEnabled(false);
		et_problem_feedback.setEnabled(false);
		et_tomorrow_plan.setEnabled(false);
	}

    @Override
	public void showSendPost() {
		tv_calender.setClickable(true);

		et_work_of_today.setEnabled(true);
		et_problem_feedback.setEnabled(true);
		et_tomorrow_plan.setEnabled(true);
    }



	@Override
	public void showSendResult(int flag, int score) {
		switch (flag) {
		case 1:
			CommonUtil.showToast(this, "发送失败");
			break;
		case 2:
			CommonUtil.showToast(this, "正在发送中，请稍等片刻");
			break;
		case 3:
			StringBuffer sb = new StringBuffer();
			if (daily.getDailyContent().trim().length() == 0
					&& daily.getDailyMatters().trim().length() == 0
					&& daily.getTomorrowPlan().trim().length() == 0) { // 内容全为空
				sb.append("日报内容不能为空");
			}

			if("2".equals(MyApp.getInstance().getZone())){//显示下县目的
				if(daily.isXiaxian.equals("0")){
					if(daily.getAddress().trim().length() == 0){
						sb.append("下县地址不能为空");
					}
				}
			}

			CommonUtil.showToast(this, sb.toString());
			break;
		case 4:
			CommonUtil.showToast(this, "发送成功");
			//成功则删除之前的消息
			mHandler.removeMessages(0);
			finish();
			break;
		}

	}

	@Override
 	public int getMaxYear() {
 		return 3;
 	}

	@Override
	public void onDayOfMonthSelected(int year, int month, int day) {
		String mMonth,mDay;
		if((month+1)<10){
			mMonth = "0" + (month+1);
		}else{
			mMonth = "" + (month+1);
		}

		if(day<10){
			mDay = "0" + day;
		}else{
			mDay = "" + day;
		}

		tv_calender.setText(year+"年"+mMonth+"月"+mDay+"日");
		dailyDate = year+"-"+mMonth+"-"+mDay;
		Log.e("日期",dailyDate);
		// The fields show the picked date's draft, or nothing.
		et_work_of_today.setText("");
		et_problem_feedback.setText("");
		et_tomorrow_plan.setText("");
		getSaveDaily();
		handler.sendEmptyMessageDelayed(0,100);
	}
	
 	@Override
	public void onDateRangeSelected(
 		SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
 	}

	public void onSend(View v){
		mPresenter.sendDaily(getDailyInfo());

	}

	private int lastXiaxian = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isDayPickerShow) {
				setCalenderGone();
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isToday(){
		boolean isToday = false;

		//今天8点30分的时间
		long tt = 0;
		try {
			tt = DateUtil.getToday().getTimeInMillis() + 30600000L;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		//获取现在系统的时间
		long now  = Calendar.getInstance().getTimeInMillis();

		if(now > tt){
			isToday = true;
		}

		return isToday;
	}

	private void get_String(){
		Request request = new Request.Builder()
				.url(Const.RTOA.URL_INFORMATION + MyApp.getInstance().getMyUid() + "&pn=1")
				.build();

		final OkHttpClient mOkHttpClient = new OkHttpClient();
		mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (!response.isSuccessful()) {
					throw new IOException("Unexpected code " + response);
				}

				Headers responseHeaders = response.headers();
				for (int i = 0, size = responseHeaders.size(); i < size; i++) {
					System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
				}

				response.body().string();
			}
		});
	}

	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			setCalenderGone();
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//停止自动保存
		mHandler.removeMessages(0);
	}
}
