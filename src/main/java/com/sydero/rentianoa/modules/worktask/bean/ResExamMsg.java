/*
 * Holds an approval reply: its mark and message strings.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

public class ResExamMsg {
    @Expose
    public String mark;
    @Expose
    public String msg;
}
