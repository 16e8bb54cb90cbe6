/*
 * One entry of the shareholder grid: name, image and a percent string.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class ZcMember {

	@Expose
	public String name;
	@Expose
	public String img;
	@Expose
	public String percent;
}
