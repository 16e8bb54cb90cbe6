/*
 * Callbacks through which one work task is shown, the int flags from its accept, back and apply
 * actions are reported, its data is refreshed, and a load is marked as starting and finishing.
 */
package com.sydero.rentianoa.modules.worktask.view.iview;

import com.sydero.rentianoa.modules.worktask.bean.ConcreteWorkTask;

/**
 * The screen of one work task.
 */
public interface IConcreteWorkTaskView {
    void showConcreteWorkTask(ConcreteWorkTask task);

    void showAcceptResult(int flag);

    void showBackResult(int flag);

    void showApplyResult(int flag);

    void refreshData(int flag, String jf);

    void onLoadData();

    void onLoadDataComplete();
}
