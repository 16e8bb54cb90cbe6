/*
 * One line of news: a pname string and its content, mapped by Gson.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class ZcNewsList {
	@Expose
	public String pname;
	@Expose
	public String content;

}
