/*
 * Gson-mapped form that holds a name and its list of TypeDetails entries.
 */
package com.sydero.rentianoa.modules.apply.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ApplyForm {
	@Expose
	public String name;
	@Expose
	public ArrayList<TypeDetails> list;
}
