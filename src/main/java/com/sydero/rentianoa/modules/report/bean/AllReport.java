package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class AllReport {
	  //姓名   数据    时间  职务
	   // 用 	 用	用   用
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
