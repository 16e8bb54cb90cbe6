/*
 * Outer wrapper of the stock detail answer, holding one DetailWh page.
 */
package com.sydero.rentianoa.modules.stock.bean;

import com.google.gson.annotations.Expose;

public class DetailWhList {
    @Expose public DetailWh data;
}
