/*
 * Gson wrapper holding the exposed field book as a raw JsonElement tree.
 */
package com.sydero.rentianoa.modules.communication.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class BaseAddressBook {
    @Expose
    public JsonElement book;
}
