/*
 * Gson target for a reply that carries only a message string.
 */
package com.sydero.rentianoa.bean;

import com.google.gson.annotations.Expose;

public class ResApplyOfficeExpenses {

    @Expose
    public String msg;

}
