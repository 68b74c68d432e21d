/*
 * A WebView that takes the gamepad face, shoulder, start and select buttons before the input
 * method sees them and forwards them to the activity's key handlers; all other keys follow normal
 * WebView dispatch.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class GameWebView extends WebView {
	final IGPFreemiumActivity activity;

	public GameWebView(IGPFreemiumActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		boolean used = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BUTTON_A: // A
		case KeyEvent.KEYCODE_BUTTON_B: // B
		case KeyEvent.KEYCODE_BUTTON_X: // X
		case KeyEvent.KEYCODE_BUTTON_Y: // Y
		case KeyEvent.KEYCODE_BUTTON_L1: // L1
		case KeyEvent.KEYCODE_BUTTON_R1: // R1
		case KeyEvent.KEYCODE_BUTTON_START: // START
		case KeyEvent.KEYCODE_BUTTON_SELECT: // SELECT
			// Only down and up actions are forwarded, but the event is reported as used for any
			// action, so these buttons never reach the page.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.onKeyDown(event.getKeyCode(), event);
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				activity.onKeyUp(event.getKeyCode(), event);
			}
			break;
		default:
			used = super.dispatchKeyEventPreIme(event);
			break;
		}
		return used;
	}
}
