/*
 * Carries an overtime request as an Apply, adding a begin time, an end time and a reason as
 * strings behind plain getters and setters.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import java.io.Serializable;

/**
 * Overtime request built on Apply.
 */
public class OvertimeApply extends Apply implements Serializable {
	private static final long serialVersionUID = 1L;
	private String beginTime;
	private String endTime;
	private String reason;

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
