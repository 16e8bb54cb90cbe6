/*
 * Gson model of a field's options: a list of Data rows plus description and size strings.
 */
package com.sydero.rentianoa.modules.examiation.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class FieldOptions {

    @Expose
    public ArrayList<Data> data;
    @Expose
    public String description;
    @Expose
    public String size;
}
