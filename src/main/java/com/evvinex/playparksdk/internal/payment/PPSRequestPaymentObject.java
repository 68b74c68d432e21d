/*
 * Carries one payment request as a single value: a transaction id, a customer id and the callback
 * that receives the outcome. All three are set only by the constructor and read back through
 * getters, with no null checks.
 */
package com.evvinex.playparksdk.internal.payment;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

public class PPSRequestPaymentObject {
	private RalvitecSDKInternal.RequestPaymentCallback _requestPaymentCallback;
	private String _transactionId,_customerId;
	
	public PPSRequestPaymentObject(String transactionId,String customerId,RalvitecSDKInternal.RequestPaymentCallback requestPaymentCallback)
	{
		this._transactionId = transactionId;
		this._customerId = customerId;
		this._requestPaymentCallback = requestPaymentCallback;
	}
	
	public String getTransactionId() {
		return _transactionId;
	}

	public String getCustomerId() {
		return _customerId;
	}

	public RalvitecSDKInternal.RequestPaymentCallback getRequestPaymentCallback() {
		return _requestPaymentCallback;
	}
	
}
