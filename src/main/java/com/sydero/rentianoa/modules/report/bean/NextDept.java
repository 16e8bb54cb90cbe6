/*
 * Gson-mapped pair of lists, Dept entries and NextUser entries, from one response.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class NextDept {
	@Expose
	public ArrayList<Dept> dept;
	@Expose
	public ArrayList<NextUser> user;
}
