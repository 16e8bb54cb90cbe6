package com.sydero.rentianoa.modules.report.view.iview;

import java.util.List;
import java.util.Map;

/**
 * The screen that lists a department's dailies of a day for review.
 */
public interface IExecuteDailyExamineView {
    void showPreviousDaily(List<Map<String, Object>> rows);
}
