/*
 * Gson body for saving a report. @SerializedName binds the field tomrrow_plan to the JSON key
 * tomorrow_plan, and the other keys match their field names.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveDaily {
	@Expose
	public String today_work;
	
	@Expose
	@SerializedName("tomorrow_plan")
	public String tomrrow_plan;
	
	@Expose
	public String summy;
}
