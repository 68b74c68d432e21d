/*
 * Pairs an abstract onSuccess(userId, token) with LoginErrorHandler's logging reportFailure rather
 * than LoginCallback's.
 */
package com.valrorel.playmobilesdk.callback;

public abstract class LoginSuccessCallback extends LoginErrorHandler {
    public abstract void onSuccess(String userId, String token);
}
