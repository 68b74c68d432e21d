package com.ralvitec.disneymagickingdoms.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvitec.disneymagickingdoms.MainActivity;

/**
 * Text field behind the game view that brings up the soft keyboard for the engine.
 */
public class VirtualKeyboard extends EditText {
	static VirtualKeyboard instance = null;
	static ViewGroup container = null;
	static View previousFocusView = null;
	/** Characters matching it are removed from typed text. */
	static String filterRegex = "";

	VirtualKeyboard(Context context) {
		super(context);
	}

	static VirtualKeyboard getInstance() {
		return instance;
	}

	static boolean isKeyboardVisible() {
		return instance != null && container != null && instance.getParent() == container;
	}

	static String getCurrentFilterRegex() {
		return filterRegex;
	}

	/**
	 * Engine entry: shows the keyboard with text; imeOptionsFlag 0 keeps it out of full-screen
	 * editing, maxLength above 0 limits the text, and characters matching filter are dropped.
	 */
	public static void ShowKeyboard(String text, int inputType, int imeOptionsFlag, int maxLength, String filter) {
		Activity activity = MainActivity.getActivityContext();
		if (instance == null) {
			// Created once and reused; later calls only change its settings.
			instance = new VirtualKeyboard(activity);
		}
		// Taken from TopLayer on every call, so it follows the current root layout.
		container = TopLayer.container;
		// A null filter is stored as an empty string.
		filterRegex = filter == null ? "" : filter;
		// Focus is read here on the calling thread, before the task runs.
		activity.runOnUiThread(new ShowKeyboardTask(imeOptionsFlag, instance, inputType, text, activity.getCurrentFocus(), maxLength));
	}

	public static void HideKeyboard() {
		MainActivity.getActivityContext().runOnUiThread(new HideKeyboardTask(instance));
	}

	public static void SetKeyboardText(String text) {
		MainActivity.getActivityContext().runOnUiThread(new SetTextTask(instance, text));
	}
}
