/*
 * Gson wrapper that pairs one project's ZcIncomeDetails with a separate sy string.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class ZcIncome {
	@Expose
	public ZcIncomeDetails project;
	@Expose
	public String sy;
}
