/*
 * Empty type; XPlayer keeps a static array of it, created with length zero.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

public class DataCenter {
}
