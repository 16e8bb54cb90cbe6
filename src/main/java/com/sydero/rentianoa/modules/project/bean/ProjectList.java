/*
 * One data point for a project: time string, value string and id.
 */
package com.sydero.rentianoa.modules.project.bean;

import com.google.gson.annotations.Expose;

public class ProjectList {
    @Expose
    public String time;
    @Expose
    public String feat;
    @Expose
    public int id;
}
