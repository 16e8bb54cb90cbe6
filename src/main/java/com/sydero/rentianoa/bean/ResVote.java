/*
 * Gson target for one vote entry; start, end and time are read as long numbers, amount and type as
 * ints.
 */
package com.sydero.rentianoa.bean;

import com.google.gson.annotations.Expose;

public class ResVote {

    @Expose
    public String title;

    @Expose
    public int type;

    @Expose
    public long start;

    @Expose
    public long end;

    @Expose
    public long time;

    @Expose
    public int amount;

    @Expose
    public int id;
}
