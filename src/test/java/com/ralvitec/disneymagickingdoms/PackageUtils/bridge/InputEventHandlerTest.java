/*
 * Feeds touch, key and generic motion events into MainActivity and checks which reach the engine
 * as NativeOnTouch and NativeKeyAction calls. Touch calls carry an engine action code, x, y and
 * the pointer id. Key calls carry the Android key code and whether the key is down. The last test
 * shows a pop-up through PopUpsBridgeClass and checks that BACK is consumed without reaching the
 * engine.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils.bridge;

import static android.view.KeyEvent.ACTION_DOWN;
import static android.view.KeyEvent.ACTION_UP;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_BUTTON_A;
import static android.view.KeyEvent.KEYCODE_MENU;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralvitec.disneymagickingdoms.MainActivity;
import com.ralvitec.disneymagickingdoms.PackageUtils.ShadowEngine;
import com.ralvitec.disneymagickingdoms.PopUpsBridgeClass;
import com.ralvitec.disneymagickingdoms.PopUpsManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEngine.class, ShadowEngine.Utils.class})
public class InputEventHandlerTest {
	private MainActivity game;

	// Sends ACTION_DOWN to onKeyDown and any other action to onKeyUp, returning whether the
	// activity consumed the key.
	private boolean key(int action, int code) {
		KeyEvent event = new KeyEvent(action, code);
		return action == ACTION_DOWN ? game.onKeyDown(code, event) : game.onKeyUp(code, event);
	}

	// Two touchscreen pointers with ids 3 and 4, at x 10 and x 20, both with y 0.
	private static MotionEvent twoPointers(int action) {
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		for (int i = 0; i < 2; i++) {
			props[i].id = i + 3;
			coords[i].x = 10 * (i + 1);
		}
		return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	// One pointer at (1, 2). This obtain form gives it pointer id 0, and the source is set
	// afterwards.
	private static MotionEvent motion(int action, int source) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 2, 0);
		event.setSource(source);
		return event;
	}

	@Test
	public void touchesReachEngineWithPointerIds() {
		game = ShadowEngine.startGame().get();
		ShadowEngine.calls.clear();
		// Expected mapping: DOWN gives engine action 0, and MOVE gives 1 once per pointer (ids 3
		// and 4). A pointer-up gives 2 only for the lifted pointer, id 4 at x 20, and CANCEL gives
		// 3.
		assertTrue(game.onTouchEvent(motion(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_TOUCHSCREEN)));
		game.onTouchEvent(twoPointers(MotionEvent.ACTION_MOVE));
		// Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, so the
		// second pointer is the one lifting.
		game.onTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)));
		game.onTouchEvent(motion(MotionEvent.ACTION_CANCEL, InputDevice.SOURCE_TOUCHSCREEN));
		assertEquals(List.of("NativeOnTouch 0 1.0 2.0 0", "NativeOnTouch 1 10.0 0.0 3", "NativeOnTouch 1 20.0 0.0 4",
				"NativeOnTouch 2 20.0 0.0 4", "NativeOnTouch 3 1.0 2.0 0"), ShadowEngine.calls);
	}

	@Test
	public void backMenuAndGamepadReachEngineVolumeStaysWithSystem() {
		game = ShadowEngine.startGame().get();
		ShadowEngine.calls.clear();
		// MENU (82) down, BACK (4) up and BUTTON_A (96) down and up are all consumed and forwarded
		// with true for down and false for up.
		assertTrue(key(ACTION_DOWN, KEYCODE_MENU) && key(ACTION_UP, KEYCODE_BACK));
		assertTrue(key(ACTION_DOWN, KEYCODE_BUTTON_A) && key(ACTION_UP, KEYCODE_BUTTON_A));
		// Volume up is not consumed and records nothing.
		assertFalse(key(ACTION_DOWN, KEYCODE_VOLUME_UP)); // no QA settings file
		assertEquals(List.of("NativeKeyAction 82 true", "NativeKeyAction 4 false", "NativeKeyAction 96 true",
				"NativeKeyAction 96 false"), ShadowEngine.calls);
		// Joystick motion is consumed; mouse hover motion is not.
		assertTrue(game.onGenericMotionEvent(motion(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_JOYSTICK)));
		assertFalse(game.onGenericMotionEvent(motion(MotionEvent.ACTION_HOVER_MOVE, InputDevice.SOURCE_MOUSE)));
	}

	@Test
	public void backGoesToVisiblePopupFirst() throws Exception {
		game = ShadowEngine.startGame().get();
		// An empty temporary file serves as the pop-up page and is deleted when the JVM exits.
		File page = File.createTempFile("popup", ".html");
		page.deleteOnExit();
		PopUpsBridgeClass.InitPopUps();
		PopUpsBridgeClass.SetPopUpsViewSize(0, 0, 320, 240);
		PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "shop");
		// With the pop-up reading visible, BACK must be consumed and leave no engine call.
		assertEquals(PopUpsManager.ViewState.E_VS_VISIBLE.getValue(), PopUpsBridgeClass.PopUpsViewState());
		ShadowEngine.calls.clear();
		assertTrue(key(ACTION_UP, KEYCODE_BACK));
		assertEquals(List.of(), ShadowEngine.calls);
		// Idling runs the hide posted to the main looper.
		PopUpsBridgeClass.HidePopUpsView();
		ShadowEngine.idle();
	}
}
