/*
 * Gson target for one rule record; every field is text except the integer id.
 */
package com.sydero.rentianoa.bean;

import com.google.gson.annotations.Expose;

public class ResRule {

    @Expose
    public String subject;

    @Expose
    public String name;

    @Expose
    public String content;

    @Expose
    public String time;

    @Expose
    public String mark;

    @Expose
    public int id;
}
