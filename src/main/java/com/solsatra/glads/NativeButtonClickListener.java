/*
 * Forwards a native button click to the static AndroidWebView.NativeButtonClicked, passing the
 * creating task's view's parent and the clicked button's id.
 */
package com.solsatra.glads;

import android.view.View;

class NativeButtonClickListener implements View.OnClickListener
{
	NativeButtonClickListener (AddNativeButtonTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onClick (View v)
	{
		AndroidWebView.NativeButtonClicked(this.task.view.parent, v.getId());
	}
	
	final AddNativeButtonTask task;
}
