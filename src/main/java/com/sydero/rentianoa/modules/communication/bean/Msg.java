/*
 * Gson-mapped message record: a long id, integer type and status, a double len, and strings for
 * mark, version, time, msg, name, subject and content.
 */
package com.sydero.rentianoa.modules.communication.bean;

import com.google.gson.annotations.Expose;

public class Msg {
    @Expose
    public long id;

    @Expose
    public String mark;

    @Expose
    public int type;

    @Expose
    public int status;

    @Expose
    public String version;

    @Expose
    public String time;

    @Expose
    public String msg;

    @Expose
    public double len;

    @Expose
    public String name;

    @Expose
    public String subject;

    @Expose
    public String content;

}
