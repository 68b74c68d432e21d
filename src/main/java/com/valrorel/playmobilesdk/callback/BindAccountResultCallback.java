/*
 * Adds an abstract onSuccess taking the user id and token; failures keep the inherited logging.
 */
package com.valrorel.playmobilesdk.callback;

public abstract class BindAccountResultCallback extends BindAccountCallback {
    public abstract void onSuccess(String userId, String token);
}
