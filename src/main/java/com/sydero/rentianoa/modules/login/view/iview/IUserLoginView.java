/*
 * View side of the login flow: it supplies and shows the User and reports progress and a result
 * code.
 */
package com.sydero.rentianoa.modules.login.view.iview;

import com.sydero.rentianoa.modules.login.bean.User;

public interface IUserLoginView {
	User getUserInfo();

	void setUserInfo(User user);

	void showLoginExecuting();

	void showLoginPost();

	void showLoginResult(int flag);
}
