/*
 * Charted warehouse: ckId opens its detail list, je is its current value as a numeric string, and
 * list holds the chart points.
 */
package com.sydero.rentianoa.modules.stock.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Warehouse {
    @Expose
    public int ckId;
    @Expose
    public String ckName;
    @Expose
    public String userName;
    @Expose
    public String je;
    @Expose
    public ArrayList<String> list;
}
