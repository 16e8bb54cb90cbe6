/*
 * Login screen. It asks for READ_PHONE_STATE, makes the bars translucent and creates a
 * UserLoginPresenter with this activity as its view. Through the view methods, the presenter reads
 * the fields with getUserInfo, fills them with setUserInfo, locks and unlocks them, and reports
 * the outcome as an integer code to showLoginResult. That method maps each code to a toast, a
 * shake, or one of three next screens. The intro (a splash fade followed by delayed handler
 * messages that reveal the logo and the input) plays from setUserInfo or after the first password
 * or network error. On the first run, a stored flag shows the terms dialog once.
 */
package com.sydero.rentianoa.modules.login.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.CommonDialog;
import com.sydero.rentianoa.modules.crowdsourcing.view.CrowdfundingActivity;
import com.sydero.rentianoa.modules.login.bean.User;
import com.sydero.rentianoa.modules.login.presenter.UserLoginPresenter;
import com.sydero.rentianoa.modules.login.view.iview.IUserLoginView;
import com.sydero.rentianoa.modules.main.view.MainActivity;
import com.sydero.rentianoa.modules.report.view.MainReportActivity;

public class LoginActivity extends Activity implements IUserLoginView, View.OnClickListener {

	private ImageView splash;
	private LinearLayout input;
	private ImageView logo;
	private EditText username, password;
	private Button btnLogin;

	private UserLoginPresenter mPresenter;

	/**
	 * Stays true until initAnim runs, so codes 3 and 6 start the intro at most once.
	 */
	private boolean isFirst = true;

	/**
	 * These two constants are Handler message codes, not delays; the real delays are set in
	 * initAnim.
	 */
	private static final int ANIM_LOGO_DELAY_TIME = 1;
	private static final int ANIM_INPUT_DELAY_TIME = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Request code 1; the request does not stop the rest of onCreate.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
		}

		// Build.VERSION.SDK is the API level as a string, and 19 is the first level with the
		// translucent bar flags.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// The window pans rather than resizes when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_login);
		findViews();
		registerListeners();
		// The presenter gets this activity both as its Context and as its view.
		mPresenter = new UserLoginPresenter(this, this);

		// Runs after the views exist, so the dialog can be shown over the finished layout.
		firstRun();
	}

	private void initAnim() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.login_splash);
		splash.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				splash.setVisibility(View.GONE);
			}
		});

		// Cleared right away rather than when the animation ends, so a quick second error does not
		// start the intro again.
		isFirst = false;

		// The logo appears at 3000 ms and the input 200 ms later, at 3200 ms.
		handler.sendEmptyMessageDelayed(ANIM_LOGO_DELAY_TIME, 3000);

		handler.sendEmptyMessageDelayed(ANIM_INPUT_DELAY_TIME, 3200);
	}

	private void findViews() {
		splash = (ImageView) findViewById(R.id.login_splash);
		input = (LinearLayout) findViewById(R.id.login_ll);
		logo = (ImageView) findViewById(R.id.login_image_logo);
		username = (EditText) findViewById(R.id.login_et_username);
		password = (EditText) findViewById(R.id.login_et_password);
		btnLogin = (Button) findViewById(R.id.login_btn_go);
	}

	private void registerListeners() {
		btnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every code except 8 and unlisted ones later resets or replaces this label.
		btnLogin.setText("正在登录");
		mPresenter.login();
	}

	@Override
	public User getUserInfo() {
		// Text is passed untrimmed.
		User user = new User();
		user.setUsername(username.getText().toString());
		user.setPassword(password.getText().toString());
		return user;
	}

	@Override
	public void setUserInfo(User user) {
		username.setText(user.getUsername());
		password.setText(user.getPassword());
		// getIsLogin must not return null, because equals is called on it. A value of "0" plays
		// the intro.
		if (user.getIsLogin().equals("0")) // 不保存登录状态，则需要重新登录
			initAnim();
	}

	@Override
	public void showLoginExecuting() { // 锁定控件
		username.setEnabled(false);
		password.setEnabled(false);
	}

	@Override
	public void showLoginPost() { // 解锁控件
		username.setEnabled(true);
		password.setEnabled(true);
	}

	@Override
	public void showLoginResult(int flag) {
		// Codes -1, 0, 1, 2, 4 and 7 only reset the label and show a toast, while 3 and 6 can also
		// start the intro.
		switch (flag) {
			case -1:
				btnLogin.setText(R.string.login_login);
				CommonUtil.showToast(this, "用户名不存在");
				break;
			case 0:
				btnLogin.setText(R.string.login_login);
				CommonUtil.showToast(this, "参数错误");
				break;
			case 1:
			case 2:
			case 4:
				btnLogin.setText(R.string.login_login);
				CommonUtil.showToast(this, "系统错误");
				break;
			case 3:
				btnLogin.setText(R.string.login_login);
				CommonUtil.showToast(this, "密码错误");
				if (isFirst) {
					initAnim();
				}
				break;
			case 5:
				btnLogin.setText("登陆成功");
				// Codes 5, 9, 10 and 11 each start their screen and finish this one, so pressing
				// Back does not return to login.
				startActivity(new Intent(this, MainActivity.class));
				overridePendingTransition(R.anim.anim_layout_login_in, R.anim.anim_layout_login_out);
				finish();
				break;
			case 6:
				btnLogin.setText(R.string.login_login);
				CommonUtil.showToast(this, "网络错误");
				if (isFirst) {
					initAnim();
				}
				break;
			case 7:
				btnLogin.setText(R.string.login_login);
				CommonUtil.showToast(this, "用户名或密码不能为空");
				break;
			case 8:
				// Code 8 shakes the button and keeps the label set in onClick.
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.login_btn_repeat);
				btnLogin.startAnimation(shake);
				break;
			case 9:
				btnLogin.setText("登陆成功");
				startActivity(new Intent(this, CrowdfundingActivity.class));
				overridePendingTransition(R.anim.anim_layout_login_in, R.anim.anim_layout_login_out);
				finish();

				break;
			case 10:
			 {
				btnLogin.setText("登陆成功");
				Intent intent = new Intent(this, CrowdfundingActivity.class);
				// Only code 10 adds the is10 extra to the same screen that code 9 opens.
				intent.putExtra("is10", true);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_layout_login_in, R.anim.anim_layout_login_out);
				finish();
				break;
			}
			case 11:
			{
				btnLogin.setText("登陆成功");
				Intent intent = new Intent(this, MainReportActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_layout_login_in, R.anim.anim_layout_login_out);
				finish();
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Created as a field on the main thread, so messages are handled on that thread's looper. Both
	 * reveals use the login_logo animation, loaded fresh for each message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Animation anim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.login_logo);
			switch (msg.what) {
				case ANIM_LOGO_DELAY_TIME:
					logo.startAnimation(anim);
					logo.setVisibility(View.VISIBLE);
					break;
				case ANIM_INPUT_DELAY_TIME:
					input.startAnimation(anim);
					input.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about resume here and about pause in onPause, keeping the two calls
		// paired.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}


	private void initDialog() {
		final CommonDialog dialog = new CommonDialog(this);
		// Both buttons only dismiss the dialog; no choice is recorded.
		dialog.setMessage(getResources().getString(R.string.tiaokuan))
				.setTitle("服务协议和隐私政策")
				.setSingle(false)
				.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						dialog.dismiss();
					}

					@Override
					public void onNegtiveClick() {
						dialog.dismiss();
					}
				}).show();
	}


	private void firstRun() {

		SharedPreferences sharedPreferences = getSharedPreferences("firstrun", MODE_PRIVATE);
		boolean firstrun = sharedPreferences.getBoolean("first", true);
		if (firstrun) {
			// commit writes the flag before the dialog opens, so the dialog is shown once even if
			// the app closes while it is open.
			sharedPreferences.edit().putBoolean("first", false).commit();
			initDialog();
		}
	}

}
