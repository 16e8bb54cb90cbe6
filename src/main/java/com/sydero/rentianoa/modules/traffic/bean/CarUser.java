/*
 * Gson holder for the vehicle user's name, both read and written.
 */
package com.sydero.rentianoa.modules.traffic.bean;

import com.google.gson.annotations.Expose;

public class CarUser {
    @Expose(serialize = true, deserialize = true)
    public String username;//使用人
}
