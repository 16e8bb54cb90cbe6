/*
 * Looks up the departments linked to a user id, as Dept beans.
 */
package com.sydero.rentianoa.modules.report.module.imoduleimpl;

import com.sydero.rentianoa.modules.report.bean.Dept;

import java.util.List;

public interface IDailyExamineModule {

    List<Dept> getDeptInfoByUid(String uid);

}
