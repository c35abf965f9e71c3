/*
 * Holds an object's firm, desk and user, with no setters, for the visibility checks. It can be
 * built directly or from a DataRecord's FIRM, DESK and UserID attributes.
 */
package com.mibevo.ems.util.Entitlements;

import com.mibevo.ems.infra.DataRecord;

public class SimpleEntitledObject implements EntitledObject {

	private String firm;
	private String desk;
	private String user;

	public static SimpleEntitledObject getInstance(DataRecord dataRec) {
		String firm = dataRec.getAttribute("FIRM");
		String desk = dataRec.getAttribute("DESK");
		String user = dataRec.getAttribute("UserID");

		return new SimpleEntitledObject(firm, desk, user);
	}

	public SimpleEntitledObject(String firm, String desk, String user) {
		this.firm = firm;
		this.desk = desk;
		this.user = user;
	}

	@Override
	public String getDesk() {
		return desk;
	}

	@Override
	public String getFirm() {
		return firm;
	}

	@Override
	public String getUser() {
		return user;
	}

}
