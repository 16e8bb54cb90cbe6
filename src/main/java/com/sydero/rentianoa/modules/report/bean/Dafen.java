/*
 * Gson-mapped wrapper holding a single int, access.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class Dafen {
	@Expose
	public int access;
}
