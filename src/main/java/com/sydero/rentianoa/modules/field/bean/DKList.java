/*
 * One day of history, with its date, week and that day's records; HistoryListActivity parses pages
 * of these.
 */
package com.sydero.rentianoa.modules.field.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DKList {

	@Expose
	public String date;
	@Expose
	public String week;
	@Expose
	public ArrayList<DKDetailOfDay> list;

}
