/*
 * A leave application that adds its type, day count, start and end dates and reason to the
 * inherited Apply fields. It stores them as plain strings through simple getters and setters, and
 * it can be serialized with version id 1.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import java.io.Serializable;

public class DayOffApply extends Apply implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	//假期类型
	private String dayoffType;
	//请假天数
	private String dayoffNum;
	//请假开始时间
	private String dayoffBeginDate;
	//请假结束时间
	private String dayoffEndDate;
	//请假事由
	private String dayoffReason;

	public String getDayoffType() {
		return dayoffType;
	}

	public void setDayoffType(String dayoffType) {
		this.dayoffType = dayoffType;
	}

	public String getDayoffNum() {
		return dayoffNum;
	}

	public void setDayoffNum(String dayoffNum) {
		this.dayoffNum = dayoffNum;
	}

	public String getDayoffBeginDate() {
		return dayoffBeginDate;
	}

	public void setDayoffBeginDate(String dayoffBeginDate) {
		this.dayoffBeginDate = dayoffBeginDate;
	}

	public String getDayoffEndDate() {
		return dayoffEndDate;
	}

	public void setDayoffEndDate(String dayoffEndDate) {
		this.dayoffEndDate = dayoffEndDate;
	}

	/**
	 * Returns the class's serialization version, which is always 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDayoffReason() {
		return dayoffReason;
	}

	public void setDayoffReason(String dayoffReason) {
		this.dayoffReason = dayoffReason;
	}

}
