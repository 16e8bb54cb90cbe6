/*
 * One field record with time and content, parsed by HistoryListActivity when t is "2".
 */
package com.sydero.rentianoa.modules.field.bean;

import com.google.gson.annotations.Expose;

public class FieldData {
	@Expose
	public String time;
	@Expose         public String content;
}
