/*
 * Gson-mapped full detail of one report: text entries content1 to content5, a nested Qgfx record
 * in qx, a list of ResReport entries in notices, plus ids, zone and flag. Every field carries
 * @Expose.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AllReportDetails {
	@Expose
	public String zct;
	@Expose
	public String dfname;
	@Expose
	public BigDecimal fs;
	@Expose
	public int dkcs;
	@Expose
	public String dftime;
	@Expose
	public String date; // 填写日今天;
	@Expose
	public String content1; // 今日发生事项; 
	@Expose	
	public String content2; // 明日工作内容;
	@Expose
	public String content3; // 近期私人计划安排;
	/**
	 * Starts as an empty string, so it stays non-null when the JSON omits it and Gson keeps this
	 * default.
	 */
	@Expose
	public String content4 = ""; // 随想;
	@Expose
	public String content5; //上级回复内容;
	@Expose
	public Qgfx qx; // 巡检详细信息;
	@Expose
	public ArrayList<ResReport> notices; // 干部分享数据;
	@Expose
	public int id;
	@Expose
	public int uid;
	@Expose
	public int zone; //时区  -8北京时间
	@Expose
	public int flag; //1无干部分享
}
