/*
 * Gson model of one option row with an int id, a text value and two further int ids.
 */
package com.sydero.rentianoa.modules.examiation.bean;

import com.google.gson.annotations.Expose;

public class Data {
    @Expose
    public int applyid;

    @Expose
    public String value;
    @Expose
    public int comid;
    @Expose
    public int id;
}
