/*
 * Gson-mapped field settings: a size, a description and a list of Option choices.
 */
package com.sydero.rentianoa.modules.apply.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FieldOptions {
	@Expose
	public String size;
	@Expose
	public String description;
	@Expose
	public List<Option> options;
}
