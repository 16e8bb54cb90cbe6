/*
 * Main crowdfunding screen. onCreate sets up the layout and a top-right menu dialog, then posts
 * the user's uid to the summary URL and animates three counters from the reply. Handlers wired
 * from the layout open the project, news, bill, income and examination screens. Each of the three
 * menu handlers opens a screen and then dismisses dialogRight, so they rely on onCreate having
 * built it. When the intent carries is10, the title's right button is shown and a push connection
 * is opened.
 */
package com.sydero.rentianoa.modules.crowdsourcing.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.farsunset.cim.sdk.android.CIMPushManager;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.RiseNumberTextView;
import com.sydero.rentianoa.ecKit.meeting.VoiceMeetingActivity;
import com.sydero.rentianoa.modules.apply.view.ApplyListActivity;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcMain;
import com.sydero.rentianoa.modules.report.view.AllReportActivity;
import com.sydero.rentianoa.modules.workplan.KaoheListActivity;

import java.io.IOException;
import java.lang.reflect.Type;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CrowdfundingActivity extends SwipeBackActivity {

	private TextView tvProjectNum;
	private ZcMain data;
	private RiseNumberTextView tvSum;
	private RiseNumberTextView tvSum2;
	private RiseNumberTextView tvSum3;
	private PopupWindow mPopupwinow;
	private AlertDialog dialogRight;
	private View viewRight;
	private TextView tvRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A value above 18 means API 19 or later, the first level where the translucent status
		// flag exists.
		if (Build.VERSION.SDK_INT > 18) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
			);
		}
		setContentView(R.layout.activity_crowd_funding);
		// is10 defaults to false, so without the extra the right button keeps its layout
		// visibility and no push connection starts.
		if(getIntent().getBooleanExtra("is10",false)){
			TextView textView = (TextView) findViewById(R.id.title_tv_right);
			textView.setVisibility(View.VISIBLE);
			CIMPushManager.connect(this, Const.RTOA.CIM_SERVER_HOST, Const.RTOA.CIM_SERVER_PORT);
			Log.e("众筹","10");
		}
		tvSum = (RiseNumberTextView) findViewById(R.id.tv_sum);
		tvSum2 = (RiseNumberTextView) findViewById(R.id.tv_sum2);
		tvSum3 = (RiseNumberTextView) findViewById(R.id.tv_sum3);
		tvProjectNum = (TextView) findViewById(R.id.tv_project_num);
		tvRight = (TextView) findViewById(R.id.title_tv_right);

		tvSum2.setTextSize(30);
		tvSum3.setTextSize(30);

		// The menu view and its dialog are built once here; every tap shows the same instance, and
		// the menu handlers dismiss it.
		viewRight = LayoutInflater.from(CrowdfundingActivity.this).inflate(
				R.layout.menu_zc, null);
		dialogRight = new AlertDialog.Builder(CrowdfundingActivity.this)
				.setView(viewRight).create();
		// Top-right gravity places the menu under the right-hand title button that opens it.
		dialogRight.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogRight.show();
			}
		});
		postAsync();
	}

	public void onBack(View v) {
		finish();
	}

	public void checkProject(View v) {
		startActivity(new Intent(CrowdfundingActivity.this,
				ZcProjectActivity.class));
	}

	public void newStatus(View v) {
		startActivity(new Intent(CrowdfundingActivity.this,
				ZcNewsActivity.class));
	}

	public void bill(View v) {
		startActivity(new Intent(CrowdfundingActivity.this,
				ZcBillListActivity.class));
	}

	public void income(View v) {
		startActivity(new Intent(CrowdfundingActivity.this,
				ZcIncomeActivity.class));
	}

	private void postAsync() {

		OkHttpUtil.getDefault().doPostAsync(
				HttpInfo.Builder().setUrl(Const.RTOA.URL_ZC_MAIN)
						.addParam("uid", MyApp.getInstance().getMyUid())
						.build(), new CallbackOk() {

					@Override
					public void onResponse(HttpInfo info) throws IOException {
						if (info.isSuccessful()) {
							Log.e("众筹", info.getRetDetail());
							Type type = new TypeToken<ZcMain>() {
							}.getType();
							// data stays null if Gson returns null for the body, and then none of
							// the counters is updated.
							data = CommonUtil.gson.fromJson(
									info.getRetDetail(), type);
							if (data != null) {
								// c is placed in the text as it arrives, with no number parsing.
								tvProjectNum.setText("共参与" + data.c + "个项目");
								// Each total arrives as a string, is parsed as a double and is
								// truncated to int, so "1234.9" animates to 1234. A null string
								// throws NullPointerException, and a non-numeric one throws
								// NumberFormatException.
								tvSum3.withNumber((int) Double.parseDouble(data.sy));
								// All three counters use the same 3000 ms animation and start one
								// after another.
								tvSum3.setDuration(3000);
								tvSum3.start();
								tvSum.withNumber((int) Double.parseDouble(data.z));
								tvSum.setDuration(3000);
								tvSum.start();
								tvSum2.withNumber((int) Double.parseDouble(data.tr));
								tvSum2.setDuration(3000);
								tvSum2.start();
							}
						} else {
							Log.e("众筹", info.getRetDetail());
						}
					}
				});

	}

    public void onExamina(View view) {
		Intent intent = new Intent(CrowdfundingActivity.this,
				KaoheListActivity.class);
		intent.putExtra("type", 7);
		intent.putExtra("zone", 5);
		startActivity(intent);
    }
	/**
	 * Each menu handler starts its screen and then dismisses the dialog, so the dialog does not
	 * remain over the activity when the user returns.
	 */
	public void menuClick(View v){
		startActivity(new Intent(CrowdfundingActivity.this, ApplyListActivity.class));
		dialogRight.dismiss();
	}
	public void menuClick2(View v){
		Intent intent = new Intent(CrowdfundingActivity.this,
				AllReportActivity.class);
		startActivity(intent);
		dialogRight.dismiss();
	}
	public void menuClick3(View v){
		startActivity(new Intent(CrowdfundingActivity.this, VoiceMeetingActivity.class));
		dialogRight.dismiss();
	}

}
