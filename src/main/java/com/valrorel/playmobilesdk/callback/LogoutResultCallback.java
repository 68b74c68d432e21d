package com.valrorel.playmobilesdk.callback;

/**
 * Listener whose onSuccess receives the "Logout" notice after a switch account, separate from
 * reportFailure.
 */
public abstract class LogoutResultCallback extends LoginFailureHandler {
    /**
     * Subclasses must implement this; it is the only member declared here.
     */
    public abstract void onSuccess(String message);
}
