package com.ralvitec.disneymagickingdoms.GLUtils;

/**
 * Token encoding done by the native engine.
 */
public class Encrypter {
	/**
	 * Needs the native library loaded first, or the call throws UnsatisfiedLinkError.
	 */
	public static native String crypt(String value);
}
