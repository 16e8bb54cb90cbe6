/*
 * Gson model of one entry: type, name, time and task id as strings, and the event id as an int.
 */
package com.sydero.rentianoa.modules.examiation.bean;

import com.google.gson.annotations.Expose;

public class Examiation {
    @Expose
    public String type;
    @Expose
    public int eventid;
    @Expose
    public String name;
    @Expose
    public String time1;
    @Expose
    public String taskid;
}
