/*
 * Gson-mapped note entry held in PreviousDaily.notice, with rank, name, notice, post and time as
 * Strings.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class ReportSuggestion {
	@Expose
	public String rank;
	
	@Expose
	public String name;
	
	@Expose
	public String notice;
	
	@Expose
	public String post;
	
	@Expose
	public String time;
}
