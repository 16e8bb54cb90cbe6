/*
 * Holds the two lists of assignments, task1 and task2, each parsed into ResAssignments.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 我的指派列表
 */

public class MySendList {
    @Expose
    public List<ResAssignments> task1;
    @Expose
    public List<ResAssignments> task2;
}
