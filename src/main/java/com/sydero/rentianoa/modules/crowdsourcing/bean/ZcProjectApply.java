/*
 * One page of Cash entries; hasNextPage tells ZcBillListActivity whether to request another page.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ZcProjectApply {
	@Expose
	public ArrayList<Cash> data;
	@Expose
	public boolean hasNextPage;
}
