/*
 * One project entry: name, total as a string, numeric type, and its list of data points.
 */
package com.sydero.rentianoa.modules.project.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ProjectBean {
    @Expose
    public String name;
    @Expose
    public String sum;
    @Expose
    public int type;

    @Expose
    public ArrayList<ProjectList> data;
}
