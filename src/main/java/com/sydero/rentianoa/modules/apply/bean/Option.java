/*
 * Gson-mapped choice that pairs a text label with whether it is checked.
 */
package com.sydero.rentianoa.modules.apply.bean;

import com.google.gson.annotations.Expose;

public class Option {
	@Expose
	public String label;
	@Expose
	public boolean checked;
}
