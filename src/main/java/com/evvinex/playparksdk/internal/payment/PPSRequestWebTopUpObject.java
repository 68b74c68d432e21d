/*
 * Pairs a web top-up mode with the callback that should receive that top-up's outcome, so both can
 * be passed around as one request value. Both are set once in the constructor and are exposed only
 * through getters.
 */
package com.evvinex.playparksdk.internal.payment;

import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

public class PPSRequestWebTopUpObject {
	private RalvitecSDKInternal.RequestWebTopUpCallback _requestWebTopUpCallback;
	private PPSConstants.WebTopUpMode _webTopUpMode;

	public PPSRequestWebTopUpObject(PPSConstants.WebTopUpMode webTopUpMode,
			RalvitecSDKInternal.RequestWebTopUpCallback requestWebTopUpCallback) {
		this._webTopUpMode = webTopUpMode;
		this._requestWebTopUpCallback = requestWebTopUpCallback;
	}

	public PPSConstants.WebTopUpMode getWebTopUpMode() {
		return _webTopUpMode;
	}

	public RalvitecSDKInternal.RequestWebTopUpCallback getRequestWebTopUpCallback() {
		return _requestWebTopUpCallback;
	}

}
