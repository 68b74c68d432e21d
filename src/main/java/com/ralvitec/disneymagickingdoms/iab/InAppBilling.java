package com.ralvitec.disneymagickingdoms.iab;

/**
 * Billing state shared with the engine; the engine owns the hidden strings, the key and the state hand-overs.
 */
public class InAppBilling {
	static byte serviceStatus;
	static int billingMode;
	static String currentItemId;
	static String userId;
	static String serverId;
	static String characterId;

	private static InAppBilling instance;
	int state;

	public InAppBilling() {
		// Every construction replaces the shared instance, so getInstance returns the newest one.
		instance = this;
	}

	public static InAppBilling getInstance() {
		if (instance == null) {
			instance = new InAppBilling();
		}
		return instance;
	}

	public static native String getString(int table, int index);

	static native String gk();

	native void updateState();

	void setState(int state) {
		this.state = state;
	}

	void notifyState() {
		// Hands the engine the last state given to setState.
		nativeOnState(state);
	}

	static native void nativeOnState(int state);
}
