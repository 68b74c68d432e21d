package com.evvinex.playparksdk.internal.utils.http;

import android.util.Log;

import com.google.gson.n;

/**
 * Subclasses must handle success. By default a failure is only logged.
 */
public abstract class HttpRequest$HttpRequestCallback
{

    public abstract void onSuccess(n json);

    public void onFailure(String error)
    {
        Log.e("RalvitecSDK", (new StringBuilder("onFailure: ")).append(error).toString());
    }

    public HttpRequest$HttpRequestCallback()
    {
    }
}
