/*
 * Gson root object holding the list of projects parsed from the response.
 */
package com.sydero.rentianoa.modules.project.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Project {
    @Expose
    public ArrayList<ProjectBean> data;
}
