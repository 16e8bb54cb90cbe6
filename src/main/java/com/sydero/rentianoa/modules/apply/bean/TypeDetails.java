package com.sydero.rentianoa.modules.apply.bean;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one field of an application form: its label, kind and options.
 */
public class TypeDetails {
	@Expose
	public String cid;
	@Expose
	public String label;
	@Expose
	public String field_type;
	@Expose
	public boolean required;
	@Expose
	public FieldOptions field_options;
}
