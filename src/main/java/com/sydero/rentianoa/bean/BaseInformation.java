/*
 * Gson envelope pairing a type string with JSON left undecoded in inform.
 */
package com.sydero.rentianoa.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class BaseInformation {

    @Expose public String type;

    @Expose public JsonElement inform;

}
