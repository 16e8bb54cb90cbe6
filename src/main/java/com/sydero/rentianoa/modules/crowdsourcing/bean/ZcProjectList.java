/*
 * One project row: an int id plus name, image, and the sy, zc and yj strings, as Gson maps them.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class ZcProjectList {
	@Expose
	public String name;
	@Expose
	public String img;
	@Expose
	public int id;
	@Expose
	public String sy;
	@Expose
	public String zc;
	@Expose
	public String yj;
}
