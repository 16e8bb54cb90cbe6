/*
 * Holds the full detail of one work task as read from JSON: its core fields, the feedback,
 * completion and extension fields, the parent task, the cooperating tasks and two attachment
 * lists.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 工作任务详情
 */

public class ConcreteWorkTask {
    @Expose
    public long id;
    @Expose
    public String title;
    @Expose
    public String rank;
    @Expose
    public String content;
    @Expose
    public String sender;
    @Expose
    public String receiver;
    @Expose
    public String time_start;
    @Expose
    public String time_end;
    @Expose
    public String time_receive;
    @Expose
    public String time_send;
    @Expose
    public String color;
    @Expose
    public String status;
    /**
     * Task attachments, typed differently from the application attachments in file2.
     */
    @Expose
    public List<TaskAttachments> file1;
    @Expose
    public String joiner;
    /**
     * 反馈任务总参数
     */
    @Expose
    public String time_back;
    @Expose
    public String notice_back;
    /**
     * 完成反馈参数
     */
    @Expose
    public String time_complete;
    @Expose
    public String notice_complete;
    @Expose
    public String time_complete_back;
    /**
     * 申请延长期限参数
     */
    @Expose
    public String time_apply;
    @Expose
    public String notice_apply;
    @Expose
    public String notice_apply_back;
    /**
     * Only the parent's id and title are carried, not a full task.
     */
    @Expose
    public ParentTask parent;
    /**
     * Cooperating tasks, each reduced to an id and a title.
     */
    @Expose
    public List<CooperationTask> cooperation;
    @Expose
    public List<ApplyAttachments> file2;
}
