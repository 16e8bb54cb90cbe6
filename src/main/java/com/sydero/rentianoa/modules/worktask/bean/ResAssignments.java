/*
 * One assignment row with rank, status, title, time, an int rc and an int id.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

/**
 * 我的指派
 */


public class ResAssignments {
    @Expose
    public String rank;
    @Expose
    public int rc;
    @Expose
    public String time;
    @Expose
    public String status;
    @Expose
    public String title;
    @Expose
    public int id;
}
