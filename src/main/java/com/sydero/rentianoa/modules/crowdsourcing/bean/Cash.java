/*
 * One bill entry mapped by Gson; ZcBillListActivity pages these, and the detail adapter lists
 * cash2.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class Cash {
	@Expose
	public String time1;
	@Expose
	public String fee;
	@Expose
	public String username;
	@Expose
	public String img;
	@Expose
	public String reason;
	@Expose
	public String title;
}
