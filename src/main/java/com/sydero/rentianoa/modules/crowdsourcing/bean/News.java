/*
 * Title and text of one entry; the detail adapter lists these in its row at position 4.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class News {
	@Expose
	public String title;
	@Expose
	public String content;
}
