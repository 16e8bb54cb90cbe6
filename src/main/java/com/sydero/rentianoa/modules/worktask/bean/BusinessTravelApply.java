/*
 * Carries a business-trip request as an Apply. It adds start and end times, a departure place and
 * time, and a reason, all held as strings behind plain getters and setters. The uid and typeid
 * come from Apply.
 */
package com.sydero.rentianoa.modules.worktask.bean;

import java.io.Serializable;

/**
 * Business trip request built on Apply.
 */
public class BusinessTravelApply extends Apply implements Serializable {
	/**
	 * A fixed version id keeps serialized forms readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String startTime;
	private String endTime;
	private String departureLocation;
	private String departureTime;
	private String businessTravelReason;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDepartureLocation() {
		return departureLocation;
	}

	public void setDepartureLocation(String departureLocation) {
		this.departureLocation = departureLocation;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getBusinessTravelReason() {
		return businessTravelReason;
	}

	public void setBusinessTravelReason(String businessTravelReason) {
		this.businessTravelReason = businessTravelReason;
	}
}
