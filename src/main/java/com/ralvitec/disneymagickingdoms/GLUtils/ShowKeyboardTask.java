/*
 * Runnable that shows the VirtualKeyboard if it is not already visible. It sets the input type,
 * initial text and cursor, and saves the view that HideKeyboardTask later gives focus back to. It
 * then installs input filters, adds the keyboard to the shared container and focuses it.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;

final class ShowKeyboardTask implements Runnable {
	
    final int imeOptionsFlag;
    final VirtualKeyboard keyboard;
    final int inputType;
    final String text;
    final View view;
    final int maxLength;

    ShowKeyboardTask(int imeOptionsFlag, VirtualKeyboard keyboard, int inputType, String text, View view, int maxLength) {
        this.imeOptionsFlag = imeOptionsFlag;
        this.keyboard = keyboard;
        this.inputType = inputType;
        this.text = text;
        this.view = view;
        this.maxLength = maxLength;
    }

	@Override
	public void run() {
		
        if (!VirtualKeyboard.isKeyboardVisible()) {

            // A flag of 0 asks the IME for no full-screen extract UI; any other value leaves the
            // IME options as they were.
            if (imeOptionsFlag == 0) {
                keyboard.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            }

	        keyboard.setRawInputType(inputType);
	        keyboard.setText(text);
	        // Placing the cursor after the last character lets typing continue from the end of the
	        // preset text.
	        keyboard.setSelection(keyboard.getText().length());
	        VirtualKeyboard.previousFocusView = view;
	        
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
            KeyboardInputFilter filter = new KeyboardInputFilter(this);
            // Filters are replaced only when maxLength is positive. With 0 or less, neither the
            // regex filter nor a length limit is installed, and any filters already set stay in
            // place.
            if (maxLength > 0) {
                keyboard.setFilters(new InputFilter[] { filter, lengthFilter });
            }            

            // Index 0 puts the keyboard first among the container's children.
            VirtualKeyboard.container.addView(keyboard, 0);
            
	        keyboard.requestFocus();
        }
    }
}
