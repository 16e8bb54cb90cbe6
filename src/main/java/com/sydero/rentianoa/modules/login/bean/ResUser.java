/*
 * Holds the user profile and session details from the server for Gson to fill; every field is
 * marked @Expose, so it is included even when Gson only reads exposed fields.
 */
package com.sydero.rentianoa.modules.login.bean;

import com.google.gson.annotations.Expose;

public class ResUser {
	@Expose
	public String userid;
	@Expose
	public String deptid;
	@Expose
	public String deptname;
	@Expose
	public String posid;
	@Expose
	public String post;
	@Expose
	public String name;
	@Expose
    public int resp = 0;
	@Expose
	public String room;
	@Expose
	public String tel;
	@Expose
	public String cell;
	@Expose
	public String mail;
	@Expose
	public String img;
	@Expose
	public String zone;
	@Expose
	public String status_login;

	@Expose
	public String newapk;
	@Expose
	public String newname;

	@Expose
	public String mq_ip;
	@Expose
	public int mq_port;

}
