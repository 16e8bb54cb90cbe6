/*
 * One stock line: warehouse name, its product, and amount and price kept as strings.
 */
package com.sydero.rentianoa.modules.stock.bean;

import com.google.gson.annotations.Expose;

public class Details {
    @Expose public String whName;
    @Expose public Product product;
    @Expose public String amount;
    @Expose public String price;
}
