package com.solsatra.GLSocialLib.GameAPI;

/**
 * Receives the outcome of a REST query: the response body, or an error message.
 */
public interface RestManagerListener
{
	void onRestResponse(String response);

	/**
	 * The failure counterpart of onRestResponse: a message in place of the body.
	 */
	void onRestError(String errorMessage);
}
