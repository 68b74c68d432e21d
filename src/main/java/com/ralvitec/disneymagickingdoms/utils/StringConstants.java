/*
 * Declares two string constants, primaryKey and secondaryKey, both set to null.
 */
package com.ralvitec.disneymagickingdoms.utils;

public final class StringConstants {
    public static final String primaryKey = null;
    public static final String secondaryKey = null;
}
