/*
 * Gson wrapper keeping the exposed list field as a raw JsonElement tree.
 */
package com.sydero.rentianoa.modules.communication.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class BaseList {
    @Expose
    public JsonElement list;
}
