package com.sydero.rentianoa.modules.main.bean;

import com.google.gson.annotations.Expose;

/** A push message that arrived while the user was offline. */
public class MyMessage {
    @Expose
    public long timestamp;
    @Expose
    public String content;
}
