/*
 * Gson-mapped daily response with text fields r, rr, amount, msg and time, plus an int score.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class ResDaily {
	@Expose
	public String r; // 明天工作
	
	@Expose
	public String rr; // 近期私人计划安排
	
	@Expose
	public int score; 
	
	@Expose
	public String amount; //摘要
	
	@Expose
	public String msg;
	
	@Expose
	public String time;
}
