/*
 * Implements the login model. saveUser and getUserInfo map a User to and from three string keys in
 * the private "user" preferences. isUserInputLegal checks for empty input. login posts the
 * form-encoded name and password to the login URL and returns the raw reply.
 */
package com.sydero.rentianoa.modules.login.module.imoduleimpl;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.modules.login.bean.User;
import com.sydero.rentianoa.modules.login.module.imodule.IUserLoginModule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Keeps the user in the "user" preferences and posts the login; answers 0 for good input and 7 for
 * an empty name or password.
 */
public class UserLoginModuleImpl implements IUserLoginModule {

	@Override
	public void saveUser(Context context, User user) {
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("username", user.getUsername())
				.putString("password", user.getPassword())
				.putString("isLogin", user.getIsLogin()).apply();
	}

	@Override
	public User getUserInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		User user = new User();
		user.setUsername(sp.getString("username", ""));
		user.setPassword(sp.getString("password", ""));
		// The defaults match a fresh User, so a first run reads as an empty name, an empty
		// password and isLogin "0".
		user.setIsLogin(sp.getString("isLogin", "0"));
		return user;
	}

	@Override
	public int isUserInputLegal(User user) {
		// Only the name is trimmed, so a name of spaces returns 7 while a password of spaces is
		// accepted.
		if (user.getUsername().trim().isEmpty() || user.getPassword().isEmpty()) {
			return 7;
		}
		return 0;
	}

	@Override
	public String login(User user) {
		try {
			return HttpURLConnHelper.requestByPOST(Const.RTOA.URL_LOGIN,
					"username=" + URLEncoder.encode(user.getUsername().trim(), "UTF-8")
							+ "&password=" + URLEncoder.encode(user.getPassword(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
