/*
 * Declares the login steps: saving and loading a User with a Context, checking input, and logging
 * in.
 */
package com.sydero.rentianoa.modules.login.module.imodule;

import android.content.Context;

import com.sydero.rentianoa.modules.login.bean.User;

public interface IUserLoginModule {

	public void saveUser(Context context, User user);

	public User getUserInfo(Context context);

	public int isUserInputLegal(User user);

	public String login(User user);

}
