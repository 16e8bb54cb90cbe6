/*
 * Gson-mapped employee record: an integer uid plus string fields for department, position, name,
 * img, tel, phone, email and addr.
 */
package com.sydero.rentianoa.modules.communication.bean;

import com.google.gson.annotations.Expose;

public class EmployeeInfoByNet {
    @Expose
    public int uid;

    @Expose
    public String dept;

    @Expose
    public String position;

    @Expose
    public String name;

    @Expose
    public String img;

    @Expose
    public String tel;

    @Expose
    public String phone;

    @Expose
    public String email;

    @Expose
    public String addr;

}
