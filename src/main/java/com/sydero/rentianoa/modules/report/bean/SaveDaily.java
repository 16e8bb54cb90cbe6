package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class SaveDaily {
	/**
	 * Field names are the JSON keys. Renaming one breaks the mapping.
	 */
	@Expose
	public String today_work;
	
	@Expose
	public String tomrrow_plan;
	
	@Expose
	public String summy;
}
