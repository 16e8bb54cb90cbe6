/*
 * Holds the header of an application: its id, department, applicant name, type, time and tid, all
 * read straight from JSON.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

/**
 * Strings such as time are kept exactly as sent and are not parsed.
 */
public class BaseApplyInfo {
    @Expose
    public long aid;
    @Expose
    public String dept;
    @Expose
    public String name;
    @Expose
    public String type;
    @Expose
    public String time;
    @Expose
    public long tid;

}
