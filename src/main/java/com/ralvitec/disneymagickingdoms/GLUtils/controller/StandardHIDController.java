package com.ralvitec.disneymagickingdoms.GLUtils.controller;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralvitec.disneymagickingdoms.PackageUtils.JNIBridge;

/**
 * Gamepad input: gamepad buttons go to the engine as key actions; other events are left to the
 * touch and key handling.
 */
public class StandardHIDController {

	/** Joystick motion is taken here (the engine has no axis input), so it does not reach the system. */
	public static boolean HandleMotionEvent(MotionEvent event) {
		// All bits of SOURCE_JOYSTICK must be set; a device that is only partly a joystick source
		// does not match.
		return (event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
	}

	public static boolean HandleInputEventPressed(KeyEvent event) {
		return handleKey(event, true);
	}

	public static boolean HandleInputEventReleased(KeyEvent event) {
		return handleKey(event, false);
	}

	private static boolean handleKey(KeyEvent event, boolean pressed) {
		// Non-gamepad keys return false so the normal key handling sees them.
		if (!KeyEvent.isGamepadButton(event.getKeyCode())) {
			return false;
		}
		JNIBridge.NativeKeyAction(event.getKeyCode(), pressed);
		return true;
	}
}
