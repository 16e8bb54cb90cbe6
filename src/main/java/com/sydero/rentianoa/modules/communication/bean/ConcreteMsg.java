/*
 * Gson-mapped message detail carrying a name, a time and a content, all as strings.
 */
package com.sydero.rentianoa.modules.communication.bean;

import com.google.gson.annotations.Expose;

public class ConcreteMsg {
    @Expose
    public String name;

    @Expose
    public String time;

    @Expose
    public String content;
}
