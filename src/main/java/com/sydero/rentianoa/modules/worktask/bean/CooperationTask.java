/*
 * Holds the id and title of one cooperating task.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

/**
 * 协同任务
 */

public class CooperationTask {
    @Expose
    public long id;
    @Expose
    public String title;
}
