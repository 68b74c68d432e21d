/*
 * Decodes with Android's Base64 DEFAULT flags and turns its IllegalArgumentException on bad input
 * into a checked Base64DecoderException.
 */
package com.ralvitec.disneymagickingdoms.iab.common;

public class Base64 {
	public static byte[] decode(String s) throws Base64DecoderException {
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
