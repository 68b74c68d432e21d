/*
 * Runnable that hides the VirtualKeyboard by removing its shared instance from the shared
 * container; it does nothing when the keyboard is not visible.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

class HideKeyboardTask implements Runnable {
    final VirtualKeyboard keyboard;

    HideKeyboardTask(VirtualKeyboard keyboard){
    	this.keyboard = keyboard;
    }

    @Override
    public void run() {
    	if (VirtualKeyboard.isKeyboardVisible()) {
        if ( VirtualKeyboard.previousFocusView != null )
        {
            // Focus goes back to the view that ShowKeyboardTask saved, and only then is the
            // keyboard view removed.
            VirtualKeyboard.previousFocusView.requestFocus();
        	VirtualKeyboard.container.removeView(VirtualKeyboard.instance);
        }
        else
        {
        	VirtualKeyboard.container.removeView(VirtualKeyboard.instance);
        }
    	}
    }
}
