/*
 * Gson-mapped summary of an earlier daily report: name and post, text fields c1 to c3, time, ids
 * and a ReportSuggestion list.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PreviousDaily {
	@Expose
	public String name;
	
	@Expose
	public String post;
	
	@Expose
	public String c1; // 今日重要事项

	@Expose
	public String c2; // 明日工作内容
	
	@Expose
	public String c3; // 近期私人计划安排;
	
	@Expose
	public List<ReportSuggestion> notice;
	
	@Expose
	public String time;
	
	@Expose
	public int id;
	
	@Expose
	public int x;
}
