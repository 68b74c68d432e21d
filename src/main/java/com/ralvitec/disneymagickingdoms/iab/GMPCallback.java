/*
 * Receives one billing result as a Bundle; InAppBillingPlugin.onActivityResult calls it with the
 * outcome of the buy screen.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;

abstract class GMPCallback {
	public abstract void onResult(Bundle bundle);
}
