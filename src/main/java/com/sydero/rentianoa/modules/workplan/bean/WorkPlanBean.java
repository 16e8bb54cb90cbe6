/*
 * Outer root of the list reply; data holds the WorkPlanBean2 that wraps the rows.
 */
package com.sydero.rentianoa.modules.workplan.bean;

import com.google.gson.annotations.Expose;

public class WorkPlanBean {
    @Expose
    public WorkPlanBean2 data;
}
