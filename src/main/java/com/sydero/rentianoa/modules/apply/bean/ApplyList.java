/*
 * Gson-mapped named list whose entries are ApplyListContext items.
 */
package com.sydero.rentianoa.modules.apply.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ApplyList {
	@Expose
	public String name;
	@Expose
	public ArrayList<ApplyListContext> list;
}
