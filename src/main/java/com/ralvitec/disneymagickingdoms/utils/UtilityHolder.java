/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralvitec.disneymagickingdoms.utils;

public final class UtilityHolder {
}
