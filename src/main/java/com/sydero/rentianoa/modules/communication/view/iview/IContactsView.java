/*
 * View contract for displaying a list of employee records and toasting a message identified by an
 * int.
 */
package com.sydero.rentianoa.modules.communication.view.iview;

import com.sydero.rentianoa.modules.communication.bean.EmployeeInfoByNet;

import java.util.List;

public interface IContactsView{
    void showToast(int message);
    void showContacts(List<EmployeeInfoByNet> employeeInfoByNetList);
}
