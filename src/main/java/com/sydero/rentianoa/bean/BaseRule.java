/*
 * Gson envelope pairing a type string with rules left as raw JSON.
 */
package com.sydero.rentianoa.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class BaseRule {

    @Expose public String type;
    @Expose public JsonElement rules;

}
