/*
 * Gson-mapped record nested in AllReportDetails as qx. Besides the int fields rid and id, it holds
 * cha, hao and five numbered String pairs, gj1/gjl1 through gj5/gjl5.
 */
package com.sydero.rentianoa.modules.report.bean;

import com.google.gson.annotations.Expose;

public class Qgfx {
    @Expose
    public int rid;
    
    @Expose
    public String cha;
    @Expose
    public String hao;
    @Expose
    public String gj1;
    @Expose
    public String gjl1;
    
    @Expose
    public String gj2;
    @Expose
    public String gjl2;
    
    @Expose
    public String gj3;
    @Expose
    public String gjl3;
    
    @Expose
    public String gj4;
    @Expose
    public String gjl4;
    
    @Expose
    public String gj5;
    @Expose
    public String gjl5;
    
    @Expose
    public int id;
}
