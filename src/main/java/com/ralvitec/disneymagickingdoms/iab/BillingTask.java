package com.ralvitec.disneymagickingdoms.iab;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Runs a store call off the main thread; execute(bundle, context) hands the bundle to doInBackground.
 */
abstract class BillingTask extends AsyncTask<Object, Void, Integer> {
	@Override
	protected final Integer doInBackground(Object... params) {
		// params[0] must be the Bundle. The later params, such as the context, are ignored by this
		// dispatch.
		return doInBackground((Bundle) params[0]);
	}

	protected abstract Integer doInBackground(Bundle bundle);
}
