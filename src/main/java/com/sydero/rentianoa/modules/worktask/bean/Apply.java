package com.sydero.rentianoa.modules.worktask.bean;

import java.io.Serializable;

/**
 * Base of an application: who sends it and its type.
 */
public class Apply implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String typeid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
