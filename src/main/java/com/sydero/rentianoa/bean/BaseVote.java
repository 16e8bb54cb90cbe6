/*
 * Gson envelope whose list is kept as an undecoded JSON element.
 */
package com.sydero.rentianoa.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class BaseVote {

    @Expose public JsonElement list;

}
