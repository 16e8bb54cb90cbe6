/*
 * Main-page totals; CrowdfundingActivity shows c as a count and parses tr, sy and z as numbers.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class ZcMain {
	@Expose
	public String tr;
	@Expose
	public String c;
	@Expose
	public String sy;
	@Expose
	public String z;
}
