// Stand-in for Google+: the entry point the game uses (PeopleApi).
package com.google.android.gms.plus;

public final class Plus {
	public static final People PeopleApi = new People();

	private Plus() {
	}
}
