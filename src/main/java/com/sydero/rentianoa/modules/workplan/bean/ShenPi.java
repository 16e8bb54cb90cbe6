/*
 * Reply holding only a msg string, read through its @Expose field.
 */
package com.sydero.rentianoa.modules.workplan.bean;

import com.google.gson.annotations.Expose;

public class ShenPi {
    @Expose
    public String msg;

}
