/*
 * Holds a reply message and a jf value as a string.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

public class ResMsg {
    @Expose
    public String msg;
    /**
     * When the reply omits jf, the field keeps "0" from this initializer.
     */
    @Expose
    public String jf="0";
}
