package com.ralvitec.disneymagickingdoms;

public interface RewardsCallback {
    void onEvent(int code, String message);

    void onEvent(int code, String name, int first, int second, String data, String extra);

    void onEvent(String name, String value);
}
