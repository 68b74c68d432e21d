/*
 * Checked exception thrown by Base64.decode for malformed input; it keeps the message.
 */
package com.ralvitec.disneymagickingdoms.iab.common;

public class Base64DecoderException extends Exception {
	public Base64DecoderException(String message) {
		super(message);
	}
}
