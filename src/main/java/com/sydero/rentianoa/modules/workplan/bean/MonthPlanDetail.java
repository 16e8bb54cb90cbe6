/*
 * One item of a plan's detail reply. MonthDetailActivity checks s to choose between a text dialog
 * and opening i as a task, and its item dialog shows title, detail, score and applyname.
 */
package com.sydero.rentianoa.modules.workplan.bean;

import com.google.gson.annotations.Expose;

public class MonthPlanDetail {
    @Expose
    public String title;
    @Expose
    public String userName;
    @Expose
    public String detail;
    @Expose
    public String score;
    @Expose
    public Integer i;
    @Expose
    public Integer s;
    @Expose
    public Integer b;
    @Expose
    public String applyname;
    @Expose
    public String repname;
    @Expose
    public String checkName;
}
