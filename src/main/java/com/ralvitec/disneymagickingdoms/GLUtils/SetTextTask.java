/*
 * Runnable that replaces the visible keyboard's text and puts the cursor at its end; when the
 * keyboard is hidden it does nothing.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

final class SetTextTask implements Runnable {
	
    final VirtualKeyboard keyboard;
    final String text;

    SetTextTask(VirtualKeyboard keyboard, String text) {
        this.keyboard = keyboard;
        this.text = text;
    }

	@Override
	public void run() {
        if (VirtualKeyboard.isKeyboardVisible()) {
            keyboard.setText(text);
            keyboard.setSelection(keyboard.getText().length());
        }
    }
}
