/*
 * Holds the message text returned after an application.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

public class ResApply {
    @Expose
    public String msg;
}
