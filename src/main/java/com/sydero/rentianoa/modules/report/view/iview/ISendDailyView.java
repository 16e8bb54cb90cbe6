package com.sydero.rentianoa.modules.report.view.iview;

import com.sydero.rentianoa.modules.report.bean.Daily;

/**
 * The screen that writes a daily: result flags 1 failed, 2 already sending, 3 incomplete input,
 * 4 sent.
 */
public interface ISendDailyView {
    Daily getDailyInfo();

    void showSendExecuting();

    void showSendPost();

    void showSendResult(int flag, int score);
}
