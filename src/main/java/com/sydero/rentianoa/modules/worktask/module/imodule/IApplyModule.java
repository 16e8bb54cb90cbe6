/*
 * Declares submitting one Apply and returning the ResApply parsed from the reply.
 */
package com.sydero.rentianoa.modules.worktask.module.imodule;

import com.sydero.rentianoa.modules.worktask.bean.Apply;
import com.sydero.rentianoa.modules.worktask.bean.ResApply;

public interface IApplyModule {
    ResApply submitApply(Apply apply);

}
