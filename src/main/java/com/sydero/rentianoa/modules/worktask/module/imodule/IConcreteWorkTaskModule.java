package com.sydero.rentianoa.modules.worktask.module.imodule;

import com.sydero.rentianoa.modules.worktask.bean.ConcreteWorkTask;
import com.sydero.rentianoa.modules.worktask.bean.ResMsg;

public interface IConcreteWorkTaskModule {
    /**
     * The task id is sent to the server as the id field.
     */
    ConcreteWorkTask getConcreteWorkTaskById(long id);

    // 接受任务
    ResMsg acceptAssignments(long id);

    // 申请完成任务
    ResMsg applyCompleteTask(long id, String notice);

}
