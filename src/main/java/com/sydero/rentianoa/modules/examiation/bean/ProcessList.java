/*
 * Gson model of one process step with its info entries, x and y ints, and a doc string.
 */
package com.sydero.rentianoa.modules.examiation.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ProcessList {
    @Expose
    public ArrayList<ProcessInfo> info;
    @Expose
    public int x;
    @Expose
    public int y;
    @Expose
    public String doc;
}
