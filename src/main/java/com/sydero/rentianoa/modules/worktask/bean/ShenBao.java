/*
 * One declaration row: its id, time, sid, declarant name, subject and status, read from JSON.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

/**
 * 各种申报
 */

public class ShenBao {
    /**
     * Only id is numeric; sid is a separate string field.
     */
    @Expose
    public long id;
    @Expose
    public String time;
    @Expose
    public String sid;
    @Expose
    public String name;
    @Expose
    public String subject;
    @Expose
    public String status;
}
