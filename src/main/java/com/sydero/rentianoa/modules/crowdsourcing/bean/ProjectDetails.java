/*
 * Project fields mapped by Gson; the detail adapter shows content, profit and y as text rows, and
 * k stays "0" when the JSON omits it.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class ProjectDetails {
	@Expose
	public String name;
	@Expose
	public String img;
	@Expose
	public String content;
	@Expose
	public String profit;
	@Expose
	public String sy;
	@Expose
	public String zc;
	@Expose
	public String yj;
	@Expose
	public String y;
	@Expose
	public String sh;
	@Expose
	public String q;
	@Expose
	public String k = "0";
}
