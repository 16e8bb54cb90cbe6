/*
 * Stock list answer: list1 holds warehouses drawn with charts, list2 those shown without.
 */
package com.sydero.rentianoa.modules.stock.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class StockList {
    @Expose
    public ArrayList<Warehouse> list1;
    @Expose
    public ArrayList<WarehouseNoLine> list2;
}
