/*
 * Declares loading an Info by numeric id and sending an examine decision, whose four arguments are
 * all strings.
 */
package com.sydero.rentianoa.modules.worktask.module.imodule;

import com.sydero.rentianoa.modules.worktask.bean.Info;
import com.sydero.rentianoa.modules.worktask.bean.ResExamMsg;

public interface IExecuteExamineModule {
    Info getInfoById(long id);

    ResExamMsg examine(String notice, String uid, String res, String id);

}
