/*
 * Declares fetching the list of ShenBao entries for a given user id.
 */
package com.sydero.rentianoa.modules.worktask.module.imodule;

import com.sydero.rentianoa.modules.worktask.bean.ShenBao;

import java.util.List;

public interface IApplyExamineModule {
    List<ShenBao> getShenBao(String uid);

}
