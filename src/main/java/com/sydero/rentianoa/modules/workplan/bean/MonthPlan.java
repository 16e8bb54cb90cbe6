/*
 * One row of the plan list reply. newTitle lacks @Expose, so a Gson set to honor @Expose never
 * fills it.
 */
package com.sydero.rentianoa.modules.workplan.bean;

import com.google.gson.annotations.Expose;

public class MonthPlan {
    @Expose
    public String title;
    @Expose
    public int id;
    @Expose
    public String userName;
    @Expose
    public String sb;
    @Expose
    public String username;
    @Expose
    public int status;
    public String newTitle;
}
