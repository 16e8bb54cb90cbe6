/*
 * Root of the detail reply: its data array holds one MonthPlanDetail per item.
 */
package com.sydero.rentianoa.modules.workplan.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class MonthkPlanDetails {
    @Expose
    public ArrayList<MonthPlanDetail> data;
}
