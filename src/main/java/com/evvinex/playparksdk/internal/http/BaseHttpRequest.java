package com.evvinex.playparksdk.internal.http;

import com.evvinex.playparksdk.internal.utils.http.HttpRequest;

/**
 * Holds the request that a subclass sends, so the activity can abort it.
 */
public abstract class BaseHttpRequest {

	/**
	 * Assigned by the subclass when it builds the request it sends.
	 */
	protected HttpRequest _httpRequest;

	public void abort() {
		_httpRequest.abort();
	}
}
