package com.valrorel.playmobilesdk.callback;

/**
 * Listener whose onFailure receives the "Logout" notice after a switch account, separate from
 * reportFailure.
 */
public abstract class SimpleFailureCallback extends LoginFailureHandler {
    public abstract void onFailure(String str);
}
