/*
 * WebView that copies D-pad and gamepad button presses and releases to the browser's key handlers
 * before the input method sees them.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class KeyForwardingWebView extends WebView {
	final InGameBrowser browser;

	public KeyForwardingWebView(InGameBrowser inGameBrowser, Context context) {
		super(context);
		this.browser = inGameBrowser;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_Y:
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_BUTTON_R1:
		case KeyEvent.KEYCODE_BUTTON_START:
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			// Only down and up actions are forwarded, and other actions pass through untouched.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				this.browser.onKeyDown(event.getKeyCode(), event);
				break;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				this.browser.onKeyUp(event.getKeyCode(), event);
			}
			break;
		}
		// Forwarding does not consume the event. Every key, forwarded or not, still goes on to the
		// default dispatch, so the WebView also reacts to it.
		return super.dispatchKeyEventPreIme(event);
	}
}
