/*
 * onSuccess takes no arguments; subclasses implement it, and failures fall back to logging.
 */
package com.valrorel.playmobilesdk.callback;

public abstract class WebTopUpResultCallback extends WebTopUpFailureCallback {
    public abstract void onSuccess();
}
