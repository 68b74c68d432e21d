/*
 * Input filter that ShowKeyboardTask installs on the keyboard. It turns a typed newline into an
 * Enter key-up event sent to the VirtualKeyboard, and it strips every match of the keyboard's
 * current filter regex from inserted text.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;

class KeyboardInputFilter implements InputFilter {
	
	final ShowKeyboardTask owner;
    
    KeyboardInputFilter(ShowKeyboardTask owner) {
        this.owner = owner;
    }

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // matches needs the whole inserted text to be one newline, so pasted text that contains a
        // newline sends no Enter.
        if (source.toString().matches("\n")) {
            VirtualKeyboard.getInstance().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        return source.toString().replaceAll(VirtualKeyboard.getCurrentFilterRegex(), "");
    }
}
