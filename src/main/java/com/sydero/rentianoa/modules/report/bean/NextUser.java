package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

/**
 * Same fields as AllReport. Keep both in step if the JSON changes.
 */
public class NextUser {
	//用 	用    用   用
	@Expose
	public String name; // 姓名
	
	@Expose
	public String content; // 数据
	
	@Expose
	public String time; // 时间
	
	@Expose
	public String post; //职务
	
	@Expose
	public int id;
	
	@Expose
	public int uid;
	
	@Expose
	public String img;
}
