/*
 * Bundles the inputs of one wallet payment request so they travel together as one argument: the
 * transaction and customer ids, the item's name, amount and currency, and the callback to report
 * back to.
 */
package com.evvinex.playparksdk.internal.payment;

import com.evvinex.playparksdk.internal.RalvitecSDKInternal;

public class PPSRequestWalletPaymentObject {
	private RalvitecSDKInternal.RequestWalletPaymentCallback _requestWalletPaymentCallback;
	private String _transactionId,_customerId,_itemName,_itemAmount,_itemCurrency;
	
	/**
	 * Stores every argument exactly as given. The amount stays a String, so nothing here parses it
	 * or checks its range or currency, and a null in any field is kept and returned by its getter.
	 */
	public PPSRequestWalletPaymentObject(String transactionId,String customerId,String itemName,String itemAmount,String itemCurrency,RalvitecSDKInternal.RequestWalletPaymentCallback requestWalletPaymentCallback)
	{
		this._transactionId = transactionId;
		this._customerId = customerId;
		this._itemName = itemName;
		this._itemAmount = itemAmount;
		this._itemCurrency = itemCurrency;
		this._requestWalletPaymentCallback = requestWalletPaymentCallback;
	}

	public String getTransactionId() {
		return _transactionId;
	}

	public String getCustomerId() {
		return _customerId;
	}

	public String getItemName() {
		return _itemName;
	}

	public String getItemAmount() {
		return _itemAmount;
	}

	public String getItemCurrency() {
		return _itemCurrency;
	}

	public RalvitecSDKInternal.RequestWalletPaymentCallback getRequestWalletPaymentCallback() {
		return _requestWalletPaymentCallback;
	}
	
}
