/*
 * Endpoint and auth key constants that XPlayer inherits; all four are null.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

public interface PlayerConstants {

	public static final String defaultEndpoint = null;
	public static final String fallbackEndpoint = null;

	public static final String authTokenKey = null;
	public static final String authSecretKey = null;

}
