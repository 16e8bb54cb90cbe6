package com.sydero.rentianoa.ecKit.bean;

import com.google.gson.annotations.Expose;

/**
 * A meeting sign-in round (id, time, amount) or one member's sign-in in it (name, time, tt 1 when
 * late).
 */
public class QdData {
    @Expose
    public int id;
    @Expose
    public long time;
    @Expose
    public int amount;
    @Expose
    public String name;
    @Expose
    public int tt;
}
