/*
 * Opens a pop-up through the shared PopUpsManager with the show flag set and returns its
 * PopUpsError.
 */
package com.ralvitec.disneymagickingdoms;

import java.util.concurrent.Callable;

final class PopUpsLoadCallable implements Callable {
	final String extraParams;
	final String filePath;

	PopUpsLoadCallable(String filePath, String extraParams) {
		this.filePath = filePath;
		this.extraParams = extraParams;
	}

	/**
	 * The raw Callable type makes this return Object, so callers must cast it back to PopUpsError.
	 */
	public Object call() throws Exception {
		return this.loadPopUp();
	}

	public PopUpsManager.PopUpsError loadPopUp() throws Exception {
		return PopUpsManager.GetInstance().openPopup(true, this.filePath, this.extraParams);
	}
}
