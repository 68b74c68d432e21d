package com.ralvitec.disneymagickingdoms;

/**
 * Listener with three onEvent overloads that implementers tell apart by their parameter lists
 * alone.
 */
public interface RewardsCallback {
    void onEvent(int code, String message);

    void onEvent(int id, String type, int amount, int isInstall, String destGameCode, String creation);

    void onEvent(String title, String content);
}
