/*
 * Page of stock detail rows: pageSize and the Details records in data.
 */
package com.sydero.rentianoa.modules.stock.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DetailWh {
    @Expose  public int pageSize;
    @Expose public  ArrayList<Details> data;
}
