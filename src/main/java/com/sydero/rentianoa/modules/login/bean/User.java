/*
 * Holds the stored login name, password and isLogin flag as strings. The fields start as empty
 * strings and "0", so a getter returns null only after a setter has passed null.
 */
package com.sydero.rentianoa.modules.login.bean;

/**
 * The saved credentials; isLogin "1" keeps the user signed in, "0" asks again.
 */
public class User {
	private String username = "";
	private String password = "";
	private String isLogin = "0";

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}
}
