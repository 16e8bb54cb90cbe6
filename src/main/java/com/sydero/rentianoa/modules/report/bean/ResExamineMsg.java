/*
 * Gson-mapped reply returned by submitExamine, with uname, pname and msg.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class ResExamineMsg {
	@Expose
	public String uname;
	
	@Expose
	public String pname;
	
	@Expose
	public String msg;
}
