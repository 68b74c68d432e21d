/*
 * Immutable store response code and message; code 0 counts as success, any other as failure.
 */
package com.ralvitec.disneymagickingdoms.iab;

class BillingResult {
	final int response;
	final String message;

	BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	boolean isSuccess() {
		return response == 0;
	}

	int getResponse() {
		return response;
	}
}
