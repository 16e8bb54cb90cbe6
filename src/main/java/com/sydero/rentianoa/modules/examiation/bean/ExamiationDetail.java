/*
 * Gson model of a form detail with its name and form strings, a list of process steps, and a list
 * of field nodes.
 */
package com.sydero.rentianoa.modules.examiation.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ExamiationDetail {
    @Expose
    public String name;//表单名称
    @Expose
    public String form;
    @Expose
    public ArrayList<ProcessList> list;
    @Expose
    public ArrayList<Node> node;
    @Expose
    public String taskid;
    @Expose
    public String dept;
}
