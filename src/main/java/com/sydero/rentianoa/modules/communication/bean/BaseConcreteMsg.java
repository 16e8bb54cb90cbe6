/*
 * Gson wrapper that nests a single ConcreteMsg under the exposed field message.
 */
package com.sydero.rentianoa.modules.communication.bean;

import com.google.gson.annotations.Expose;

public class BaseConcreteMsg {
    @Expose
    public ConcreteMsg message;
}
