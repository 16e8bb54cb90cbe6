/*
 * Gson-mapped entry in AllReportDetails.notices. Rank is a String, so any numeric score arrives as
 * text.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class ResReport {
	@Expose
	public String name; // 姓名//备注;
	@Expose
	public String notice; // 日志内容//备注;
	@Expose
	public String time; // 时间//备注;
	@Expose
	public String rank; // 考察评分//备注;
	@Expose
	public String post; // 岗位//备注;
	@Expose
	public String img;
}
