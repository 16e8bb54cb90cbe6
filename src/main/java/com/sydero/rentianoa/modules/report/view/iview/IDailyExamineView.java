package com.sydero.rentianoa.modules.report.view.iview;

/**
 * The screen that picks a department and a date for the daily review.
 */
public interface IDailyExamineView {
    void showDeptInfo(String[] deptNames);

    int getSeletedDeptPosition();

    String getSeletedDate();
}
