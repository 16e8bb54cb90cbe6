/*
 * Plain Gson model holding msg, status and time strings read from JSON.
 */
package com.sydero.rentianoa.modules.field.bean;

import com.google.gson.annotations.Expose;

public class DKDetails {
	@Expose
	public String msg;
	@Expose
	public String status;
	@Expose
	public String time;
	
}
