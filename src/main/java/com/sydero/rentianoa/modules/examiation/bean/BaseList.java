/*
 * Keeps the "list" value as an unparsed JSON element for the caller to convert later.
 */
package com.sydero.rentianoa.modules.examiation.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class BaseList {
    @Expose
    public JsonElement list;
}
