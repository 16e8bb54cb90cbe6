/*
 * One entry of the team grid at detail position 2: a name and an image.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

public class Team {

	@Expose
	public String name;
	@Expose
	public String img;
}
