/*
 * Gson shape of one vehicle entry, with its id, user and department.
 */
package com.sydero.rentianoa.modules.traffic.bean;

import com.google.gson.annotations.Expose;

/**
 * 用微车一次数据返回对象
 */

public class CarData {

    @Expose
    public String carid1;
    @Expose
    public CarUser user;
    @Expose
    public CarDepartment department;

}
