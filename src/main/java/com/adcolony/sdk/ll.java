/*
 * Hands each received event, together with this object, to cj.a by wrapping both in a new lm.
 */
package com.adcolony.sdk;

class ll implements ar {
	final ky a;

	ll(ky owner) {
		this.a = owner;
	}

	@Override
	public void a(qf event) {
		cj.a(new lm(this, event));
	}
}
