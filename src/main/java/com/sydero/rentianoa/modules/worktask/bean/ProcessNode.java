/*
 * One approval step: who acted and in what position, the note and the time given, plus the examine
 * and res codes kept as plain ints.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import com.google.gson.annotations.Expose;

public class ProcessNode {
    @Expose
    public String name;
    @Expose
    public String pos;
    @Expose
    public int examine;
    @Expose
    public String notice;
    @Expose
    public int res;
    @Expose
    public String time;
}
