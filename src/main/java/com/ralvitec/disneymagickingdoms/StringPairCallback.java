/*
 * Callback interface that receives two strings in one call.
 */
package com.ralvitec.disneymagickingdoms;

public interface StringPairCallback {
   void onStringPair(String first, String second);
}
