/*
 * Gson model of one step's details: department, name, notice, post and two time strings.
 */
package com.sydero.rentianoa.modules.examiation.bean;

import com.google.gson.annotations.Expose;

public class ProcessInfo {
    @Expose
    public String dept;

    @Expose
    public String name;
    @Expose
    public String notice;
    @Expose
    public String post;
    @Expose
    public String time1;
    @Expose
    public String time2;
}
