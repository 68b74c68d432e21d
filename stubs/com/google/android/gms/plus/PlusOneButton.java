// Stand-in for the Google+ +1 button: a frame holding a "+1" Button for one URL. A click toggles the
// player's +1 of the URL and tells the listener, with extra "pendingPlusOne" 1 (added) or 0
// (removed). The button is red while the URL is +1'd and grey otherwise.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	private final Button mButton;
	private OnPlusOneClickListener mListener;
	private String mUrl;
	private boolean mPlusOned;

	public PlusOneButton(Context context) {
		super(context);
		mButton = new Button(context);
		mButton.setText("+1");
		mButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mUrl == null)
					return;
				mPlusOned = !mPlusOned;
				paint();
				if (mListener != null)
					mListener.onPlusOneClick(new Intent("com.google.android.gms.plus.action.PLUS_ONE")
							.putExtra("url", mUrl).putExtra("pendingPlusOne", mPlusOned ? 1 : 0));
			}
		});
		addView(mButton);
		paint();
	}

	private void paint() {
		mButton.setBackgroundColor(mPlusOned ? Color.rgb(0xdd, 0x4b, 0x39) : Color.rgb(0xbd, 0xbd, 0xbd));
		mButton.setTextColor(mPlusOned ? Color.WHITE : Color.rgb(0x42, 0x42, 0x42));
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		mListener = listener;
	}

	/** Shows the +1 state of url. */
	public void initialize(String url, OnPlusOneClickListener listener) {
		if (!url.equals(mUrl))
			mPlusOned = false;
		mUrl = url;
		mListener = listener;
		paint();
	}
}
