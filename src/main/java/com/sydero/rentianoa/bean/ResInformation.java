/*
 * Gson target for one information entry; time stays as text.
 */
package com.sydero.rentianoa.bean;

import com.google.gson.annotations.Expose;

public class ResInformation {

    @Expose
    public String subject;

    @Expose
    public String time;

    @Expose
    public int id;
}
