/*
 * Project entry mapped by Gson: a numeric id plus name, image and sy strings.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class ZcIncomeDetails {
	@Expose
	public int id;
	@Expose
	public String name;
	@Expose
	public String img;
	@Expose
	public String sy;
}
