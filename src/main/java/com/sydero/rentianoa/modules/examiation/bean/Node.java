/*
 * Gson model of one form field. The field_options and field_type names match the JSON keys
 * exactly, because no @SerializedName is used.
 */
package com.sydero.rentianoa.modules.examiation.bean;

import com.google.gson.annotations.Expose;

public class Node {
    @Expose
    public String cid;
    @Expose
    public int comid;
    @Expose
    public FieldOptions field_options;
    @Expose
    public String field_type;
    @Expose
    public String label;
    @Expose
    public String file;
    @Expose
    public boolean required;
    @Expose
    public int tfb;
    @Expose
    public int templateid;
}
