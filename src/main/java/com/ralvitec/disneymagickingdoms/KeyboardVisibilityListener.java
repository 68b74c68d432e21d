package com.ralvitec.disneymagickingdoms;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * On every global layout pass, divides the height of the window's visible frame by the view's
 * height. A share above 0.8, or a view of zero height, counts as keyboard hidden: it clears
 * keyboardVisible and shows the browser's control bar. Otherwise it sets keyboardVisible and hides
 * the bar with INVISIBLE, which keeps the bar's layout space. For example, 1000 visible pixels in
 * a 1200 pixel view gives about 0.83, which counts as hidden.
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InGameBrowser browser;
    final View view;

    KeyboardVisibilityListener(InGameBrowser browser, View view) {
        this.browser = browser;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        this.view.getWindowVisibleDisplayFrame(visibleFrame);
        double visibleHeight = visibleFrame.bottom - visibleFrame.top;
        int viewHeight = this.view.getHeight();
        double visibleShare = visibleHeight / viewHeight;
        // Over 80% of the view visible means no soft keyboard is covering it
        boolean isKeyboardHidden = viewHeight == 0 ? true : visibleShare > 0.8d;
        if (isKeyboardHidden) {
            this.browser.keyboardVisible = false;
            this.browser.controlBar.setVisibility(View.VISIBLE);
            return;
        }
        this.browser.keyboardVisible = true;
        this.browser.controlBar.setVisibility(View.INVISIBLE);
    }
}
