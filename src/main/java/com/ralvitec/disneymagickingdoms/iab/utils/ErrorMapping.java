/*
 * Pairs an error code with a message string resource id.
 */
package com.ralvitec.disneymagickingdoms.iab.utils;

public class ErrorMapping
{
	int errorCode;
	int messageResId;
}
