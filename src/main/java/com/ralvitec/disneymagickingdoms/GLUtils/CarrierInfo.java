/*
 * Holds a carrier's roaming flag, operator name and numeric code behind read-only getters; nothing
 * in this class assigns them, so they keep their defaults of false, "" and 0.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import java.util.ArrayList;

public class CarrierInfo {
	private String lastError = null;
	private ArrayList<String> entries = new ArrayList<String>();
	private boolean roaming = false;
	private String operatorName = "";
	private int code = 0;

	public boolean isRoaming() {
		return roaming;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public int getCode() {
		return code;
	}
}
