/*
 * Gson-mapped group pairing a department name with its list of employee records.
 */
package com.sydero.rentianoa.modules.communication.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AddressBook {
    @Expose
    public String deptname;
    @Expose
    public List<EmployeeInfoByNet> list;

}
