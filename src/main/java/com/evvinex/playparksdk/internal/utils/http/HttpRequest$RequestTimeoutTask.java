package com.evvinex.playparksdk.internal.utils.http;

import java.util.TimerTask;

/**
 * When the timeout fires, the whole request is aborted through HttpRequest.abort().
 */
class HttpRequest$RequestTimeoutTask extends TimerTask
{

    public void run()
    {
        httpRequest.abort();
    }

    final HttpRequest httpRequest;

    HttpRequest$RequestTimeoutTask(HttpRequest request)
    {
        super();
        httpRequest = request;
    }
}
