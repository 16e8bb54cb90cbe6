/*
 * Gson holder for the department description of a vehicle.
 */
package com.sydero.rentianoa.modules.traffic.bean;

import com.google.gson.annotations.Expose;

public class CarDepartment {
    @Expose
    public String descp;//部门
}
