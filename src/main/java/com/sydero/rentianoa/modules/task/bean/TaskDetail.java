/*
 * Plain Gson model of one task's detail, with every field marked @Expose.
 */
package com.sydero.rentianoa.modules.task.bean;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one to-do task's detail.
 */
public class TaskDetail {
    @Expose
    public int id;
    @Expose
    public String title;
    @Expose
    public String content;
    @Expose
    public String username;
    @Expose
    public String time;
    @Expose
    public String endTime;
}
