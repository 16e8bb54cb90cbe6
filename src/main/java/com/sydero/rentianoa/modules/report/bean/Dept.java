/*
 * Gson-mapped department record with two int ids and two String name fields, mingcheng among them.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class Dept {
	
	@Expose
	public int id;
	@Expose
	public String name;
	@Expose
	public int deptid;
	@Expose
	public String mingcheng;
}
