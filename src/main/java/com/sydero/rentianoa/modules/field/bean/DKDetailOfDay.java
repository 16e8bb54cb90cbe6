/*
 * One record inside a DKList's list, filled by Gson from JSON keys matching these public field
 * names.
 */
package com.sydero.rentianoa.modules.field.bean;

import com.google.gson.annotations.Expose;

public class DKDetailOfDay {
	@Expose
	public String cm;
	@Expose         public int img;
	@Expose		public String location;
	@Expose         public String mark;
	@Expose		public String time;
	@Expose		public int type;
	@Expose         public String wifiname;
	
}
