/*
 * Checked exception carrying a BillingResult, with the result's message as its own.
 */
package com.ralvitec.disneymagickingdoms.iab;

class BillingException extends Exception {
	private final BillingResult result;

	BillingException(BillingResult result) {
		super(result.message);
		this.result = result;
	}

	BillingResult getResult() {
		return result;
	}
}
