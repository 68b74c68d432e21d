package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.view.Surface;

/**
 * Calls into the native game engine; the bodies live in the engine library.
 */
public class JNIBridge
{
	/**
	 * Each method must match a function exported by the engine library, or the call throws
	 * UnsatisfiedLinkError.
	 */
	public static native void NativeInit();

	public static native void NativeSurfaceChanged(Surface surface, int width, int height);

	public static native void NotifyTrimMemory(int level);

	/**
	 * action: 0 down, 1 move, 2 up, 3 cancel.
	 */
	public static native void NativeOnTouch(int action, float x, float y, int pointerId);

	public static native void NativeKeyAction(int keyCode, boolean pressed);

	public static native void NativeVolumeAction(boolean up);

	public static native void NativeAudioFocusChanged(boolean hasFocus);

	public static native void NativeUserMusicIsPlaying(boolean isPlaying);

	public static native void NativeGLLogoHided();

	/**
	 * status: 0 services on, 1 services off, 2 services powered down; fixAge in milliseconds.
	 */
	public static native void SetUserLocation(int status, double latitude, double longitude, float accuracy, String fixAge);

	public static native void SetWifiScannerResult(int status, String json);

	public static native void nativeSetResumeVOX();
}
