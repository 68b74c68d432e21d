// Stand-in for Google+: the entry point the game uses (people f).
package com.google.android.gms.plus;

public final class Plus {
	public static final People f = new People();

	private Plus() {
	}
}
