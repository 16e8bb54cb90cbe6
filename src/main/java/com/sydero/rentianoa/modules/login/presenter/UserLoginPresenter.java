package com.sydero.rentianoa.modules.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyMSG;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.login.bean.ResUser;
import com.sydero.rentianoa.modules.login.bean.User;
import com.sydero.rentianoa.modules.login.module.imodule.IUserLoginModule;
import com.sydero.rentianoa.modules.login.module.imoduleimpl.UserLoginModuleImpl;
import com.sydero.rentianoa.modules.login.view.iview.IUserLoginView;

/**
 * Shows the saved user and signs in again when the user was kept; a login runs on a worker thread
 * and its answer's status_login is the view's result code (6 when the network fails). A
 * successful login keeps the user and gives the app the user's uid, zone, resp, name and dept.
 */
public class UserLoginPresenter {

	private final IUserLoginView mView;
	private final Context context;
	private final IUserLoginModule mModule = new UserLoginModuleImpl();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean isLogging = false;

	public UserLoginPresenter(IUserLoginView view, Context context) {
		this.mView = view;
		this.context = context;
		User user = mModule.getUserInfo(context);
		mView.setUserInfo(user);
		if (!user.getIsLogin().equals("0")) {
			login();
		}
	}

	public void login() {
		final User user = mView.getUserInfo();
		if (mModule.isUserInputLegal(user) == 7) {
			mView.showLoginResult(7);
			return;
		}
		if (isLogging) {
			mView.showLoginResult(8);
			return;
		}
		isLogging = true;
		mView.showLoginExecuting();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int code = result(user, mModule.login(user));
				handler.post(new Runnable() {
					@Override
					public void run() {
						isLogging = false;
						mView.showLoginPost();
						mView.showLoginResult(code);
					}
				});
			}
		}).start();
	}

	private int result(User user, String json) {
		ResUser res;
		try {
			res = CommonUtil.gson.fromJson(json, ResUser.class);
		} catch (JsonSyntaxException e) {
			res = null;
		}
		if (res == null || res.status_login == null) {
			return 6;
		}
		int code = Integer.parseInt(res.status_login);
		if (code == 5 || code >= 9) {
			context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
					.putString("uid", res.userid).commit();
			MyApp app = MyApp.getInstance();
			app.setMyUid(res.userid);
			app.setZone(res.zone);
			app.setResp(res.resp);
			app.myName = res.name;
			MyMSG.Instance().setMyInfos(res.name, res.post, res.img, Integer.parseInt(res.deptid));
			user.setIsLogin("1");
			mModule.saveUser(context, user);
		}
		return code;
	}
}
