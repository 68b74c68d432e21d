/*
 * Callback interface that receives a single int value.
 */
package com.ralvitec.disneymagickingdoms;

public interface IntCallback {
   void onIntValue(int value);
}
