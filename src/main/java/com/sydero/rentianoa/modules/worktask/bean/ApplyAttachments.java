/*
 * Holds an attachment of an application, with an id and file name, as read from JSON.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

/**
 * 申请附件
 */

public class ApplyAttachments {
    @Expose
    public long id;
    @Expose
    public String name;
}
