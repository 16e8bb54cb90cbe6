/*
 * Warehouse shown without a chart; id opens its detail list, headName is its admin.
 */
package com.sydero.rentianoa.modules.stock.bean;

import com.google.gson.annotations.Expose;

public class WarehouseNoLine {
    @Expose
    public int id;
    @Expose
    public String name;
    @Expose
    public String headName;
}
