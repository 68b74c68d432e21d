/*
 * Subclasses supply onSuccess with the user id and token; failures fall back to LoginCallback's
 * logging.
 */
package com.valrorel.playmobilesdk.callback;

public abstract class LoginResultCallback extends LoginCallback {
    public abstract void onSuccess(String userId, String token);
}
