/*
 * A titled group of ZcNewsList entries, mapped by Gson from one JSON object.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ZcNews {
	@Expose
	public String title;
	@Expose
	public ArrayList<ZcNewsList> news;
}
