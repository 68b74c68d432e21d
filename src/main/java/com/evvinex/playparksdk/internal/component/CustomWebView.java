/*
 * A WebView that pauses and resumes itself as its window's visibility changes and frees its native
 * resources when it is detached after being hidden. It also hides the on-screen zoom buttons while
 * keeping pinch zoom. On API 11 and up it uses WebSettings to do this; on older platforms it
 * fetches the zoom controller by reflection and hides it on every touch. _isGone carries the
 * hidden state from onWindowVisibilityChanged to onDetachedFromWindow.
 */
package com.evvinex.playparksdk.internal.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

public class CustomWebView extends WebView {

	public static final String LOG_TAG = CustomWebView.class.getSimpleName();

	private boolean _isGone = false;
	private ZoomButtonsController _zoomController = null;

	public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableControls();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableControls();
	}

	public CustomWebView(Context context) {
		super(context);
		disableControls();
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// onPause is looked up by reflection, and any failure is swallowed, so the view still
		// works on platforms where that method cannot be reached.
		if (visibility == View.GONE)
		{						
			try 
			{
				Method method = WebView.class.getMethod("onPause");
				method.invoke(this);
			} 
			catch (Exception ex) {}
			
			// pauseTimers acts on all WebViews in the process, not only this one, and resumeTimers
			// below undoes it.
			pauseTimers();
			
			_isGone = true;
		}
		else if (visibility == View.VISIBLE)
		{
			try 
			{
				Method method = WebView.class.getMethod("onResume");
				method.invoke(this);
			} 
			catch (Exception ex) {}
			
			resumeTimers();
			
			_isGone = false;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// destroy runs only when the last visibility change was GONE; a view detached while
		// visible is left alive.
		if (_isGone)
		{
			try
			{
				this.setWebViewClient(null);
				this.setWebChromeClient(null);
				
				this.removeAllViews();
				this.destroy();
			} 
			catch (Exception ex) {}
		}
	}

	private void disableControls() {
		// setDisplayZoomControls needs API 11, so older versions fall back to the reflected
		// controller.
		if (Build.VERSION.SDK_INT >= 11) {
			getSettings().setBuiltInZoomControls(true);
			getSettings().setDisplayZoomControls(false);
		} else {
			getControlls();
		}
	}

	private void getControlls() {
		try {
			// If the lookup fails, _zoomController stays null and onTouchEvent skips hiding the
			// buttons.
			Class webview = Class.forName("android.webkit.WebView");
			Method method = webview.getMethod("getZoomButtonsController");
			_zoomController = (ZoomButtonsController) method.invoke(this);
		} catch (Exception ex) {

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		if (_zoomController != null)
			_zoomController.setVisible(false);

		// Returning true reports every touch as consumed, whatever the superclass returned.
		return true;
	}
}
