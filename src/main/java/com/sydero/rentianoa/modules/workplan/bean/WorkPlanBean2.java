/*
 * Inner wrapper whose data array holds the MonthPlan rows of one page.
 */
package com.sydero.rentianoa.modules.workplan.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class WorkPlanBean2 {
    @Expose
    public ArrayList<MonthPlan> data;
}
