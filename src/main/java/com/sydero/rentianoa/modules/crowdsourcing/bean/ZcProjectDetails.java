/*
 * The whole detail-page payload read by ZcProjectDetailAdapter. Any list may arrive null, and acl
 * stays "0" when the JSON omits it.
 */
package com.sydero.rentianoa.modules.crowdsourcing.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ZcProjectDetails {
	@Expose
	public ProjectDetails project;
	@Expose
	public ArrayList<Team> team;
	@Expose
	public ArrayList<ZcMember> member;
	@Expose
	public ArrayList<News> news;
	@Expose
	public ArrayList<Cash> cash2;
	@Expose
	public String out;
	@Expose
	public String acl="0";
}
