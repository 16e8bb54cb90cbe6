/*
 * Gson-mapped entry of an ApplyList, with fields name, xs, zi and a numeric id.
 */
package com.sydero.rentianoa.modules.apply.bean;

import com.google.gson.annotations.Expose;

public class ApplyListContext {
	@Expose
	public String name;
	@Expose
	public int xs;
	@Expose
	public String zi;
	@Expose
	public int id;
}
