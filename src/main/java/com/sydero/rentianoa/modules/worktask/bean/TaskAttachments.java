/*
 * Holds one attachment of a task: its id and file name, as read from JSON.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

/**
 * 任务附件
 */

public class TaskAttachments {
    @Expose
    public long id;
    @Expose
    public String name;
}
