/*
 * Model contract returning the address book as a flat list of employee records.
 */
package com.sydero.rentianoa.modules.communication.model.imodel;

import com.sydero.rentianoa.modules.communication.bean.EmployeeInfoByNet;

import java.util.List;

public interface IContactsModel{
    List<EmployeeInfoByNet> getAddressBook();
}
