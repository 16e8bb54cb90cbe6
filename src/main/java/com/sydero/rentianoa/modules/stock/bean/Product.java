/*
 * Product fields shown with a stock line: type, name, unit and model.
 */
package com.sydero.rentianoa.modules.stock.bean;

import com.google.gson.annotations.Expose;

public class Product {
    @Expose public String typeName;
    @Expose public String name;
    @Expose public String unitName;
    @Expose public String model;
}
