/*
 * Holds name, time1, time2, status and id, each marked @Expose for Gson mapping.
 */
package com.sydero.rentianoa.modules.workplan.bean;

import com.google.gson.annotations.Expose;

public class ApplyData {
    @Expose
    public String name;
    @Expose
    public String time1;
    @Expose
    public String time2;
    @Expose
    public String status;
    @Expose
    public int id;
}
