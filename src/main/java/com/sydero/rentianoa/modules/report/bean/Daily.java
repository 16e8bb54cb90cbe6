/*
 * Serializable daily-report entity. Its values sit in private String fields reached through
 * getters and setters, and counts and levels are Strings too. The public isXiaxian field defaults
 * to "0" and has no accessors.
 */
package com.sydero.rentianoa.modules.report.bean;

import java.io.Serializable;

/**
 * 此实体类为  日报信息！！！
 */
public class Daily implements Serializable {

	/**
	 * Fixed version id, so serialized Daily objects stay readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**   日  报  字 段     */
	private String dailyDate;//填写日今天;
	
	/**
	 * One String carries the whole free-text entry. No length or format is enforced here.
	 */
	private String dailyContent;// 下属主动填写
								// 属于->>>>今日发生事项
								// xapp: 检查日志，固定填写内容

	private String sdcontent;// 干部跟踪的日志
	private String fkcontent;// 点看日志

	
	private String dailyMatters;//明天工作
	
	private String tomorrowPlan;//近期私人计划
	
	private String zct; // 主持会议的数量;
	
	/**
	 * The level is held as a text code such as "0", "1" or "2", so callers compare strings, not
	 * numbers.
	 */
	private String level; //考核级别0必检1推荐，2非检
	
	private String address;
	
	private String sd; //随机
	
	private String x;

	/**
	 * Kept as a String, unlike the int uid fields in the Gson beans of this package.
	 */
	private String uid;
	
	/**
	 * 1为下个秋季 需要显示手机推荐抽中的日报
	 * */
	public String isXiaxian = "0";

	/**
	 * >>>>>>>>>>>>>>>>>>>>> 获 取 和 设 置 <<<<<<<<<<<<<<<<<<<<<
	 */
	
	
	public String getDailyDate() {
		return dailyDate;
	}

	public String getSd() {
		return sd;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDailyDate(String dailyDate) {
		this.dailyDate = dailyDate;
	}

	public String getDailyContent() {
		return dailyContent;
	}

	public void setDailyContent(String dailyContent) {
		this.dailyContent = dailyContent;
	}

	public String getDailyMatters() {
		return dailyMatters;
	}

	public void setDailyMatters(String dailyMatters) {
		this.dailyMatters = dailyMatters;
	}

	public String getTomorrowPlan() {
		return tomorrowPlan;
	}

	public void setTomorrowPlan(String tomorrowPlan) {
		this.tomorrowPlan = tomorrowPlan;
	}

	/**
	 * Static accessor for the serialization version constant. It reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getZct() {
		return zct;
	}

	public void setZct(String zct) {
		this.zct = zct;
	}

	public String getFkcontent() {
		return fkcontent;
	}

	public void setFkcontent(String fkcontent) {
		this.fkcontent = fkcontent;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getSdcontent() {
		return sdcontent;
	}

	public void setSdcontent(String sdcontent) {
		this.sdcontent = sdcontent;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
}
