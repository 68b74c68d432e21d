/*
 * Robolectric tests of the game's screen helpers, with the engine replaced by ShadowEngine. Each
 * test starts the game through ShadowEngine.startGame. The tests cover the virtual keyboard, the
 * video dialog, the immersive system UI flags, and how TopLayer keeps a presented view on top.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvitec.disneymagickingdoms.MainActivity;
import com.ralvitec.disneymagickingdoms.PackageUtils.ShadowEngine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEngine.class, ShadowEngine.Utils.class})
public class GameScreenTest {

	@Test
	public void keyboardShowsFiltersAndHides() {
		MainActivity activity = ShadowEngine.startGame().get();
		View previous = TopLayer.container.getChildAt(0);
		previous.requestFocus();
		// The "[0-9]" pattern lists the characters the keyboard refuses, as the appends below
		// show.
		VirtualKeyboard.ShowKeyboard("ab", InputType.TYPE_CLASS_TEXT, 0, 5, "[0-9]");
		VirtualKeyboard keyboard = VirtualKeyboard.getInstance();
		// The keyboard becomes child 0 of the container and takes focus away from the previous
		// view.
		assertSame(keyboard, TopLayer.container.getChildAt(0));
		assertTrue(keyboard.isFocused());
		List<Integer> keys = new ArrayList<>();
		keyboard.setOnKeyListener((v, code, event) -> {
			// Each key is encoded as code * 10 + action. Enter key up is 66 * 10 + 1 = 661.
			keys.add(code * 10 + event.getAction());
			return true;
		});
		keyboard.append("1c2d");
		keyboard.append("\n");
		// "1c2d" adds only "cd", and generates no key events; the newline gives only an Enter
		// key-up.
		assertEquals(List.of(KeyEvent.KEYCODE_ENTER * 10 + KeyEvent.ACTION_UP), keys);
		keyboard.append("efg");
		// The text stops at five characters, so "efg" is dropped.
		assertEquals("abcd\n", keyboard.getText().toString());
		VirtualKeyboard.SetKeyboardText("xy");
		assertEquals("xy", keyboard.getText().toString());
		VirtualKeyboard.HideKeyboard();
		assertNull(keyboard.getParent());
		// Hiding detaches the keyboard and returns focus to the view that had it before.
		assertTrue(previous.isFocused());
	}

	@Test
	public void videoPlaysPausesWithGameAndStopsOnTap() {
		ActivityController<MainActivity> game = ShadowEngine.startGame();
		DialogVideo.PlayVideo("/data/local/tmp/intro.mp4");
		DialogVideo video = DialogVideo.instance;
		assertTrue(video.isShowing() && video.isActive);
		// Pausing and resuming the activity switches the dialog's isActive flag.
		game.pause();
		assertFalse(video.isActive);
		game.resume();
		assertTrue(video.isActive);
		video.videoView.performClick();
		// A tap closes the dialog and clears the static instance.
		assertFalse(video.isShowing() || DialogVideo.instance != null);
		DialogVideo.PlayVideo("/data/local/tmp/intro.mp4");
		video = DialogVideo.instance;
		// The end of playback, simulated here with a null player, closes the dialog as well.
		shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
		assertFalse(video.isShowing());
	}

	@Test
	public void gameRunsImmersiveAgainAfterVolumeKeys() {
		MainActivity activity = ShadowEngine.startGame().get();
		View decor = activity.getWindow().getDecorView();
		assertEquals(LowProfileListener.IMMERSIVE_FLAGS, decor.getSystemUiVisibility());
		// The flags are reset by hand to check that a volume key restores immersive mode.
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(LowProfileListener.IMMERSIVE_FLAGS, decor.getSystemUiVisibility());
	}

	@Test
	public void presentedViewStaysOnTopUntilDismissed() {
		MainActivity activity = ShadowEngine.startGame().get();
		ViewGroup root = TopLayer.container;
		FrameLayout popup = new FrameLayout(activity);
		View page = new View(activity);
		popup.addView(page);
		popup.addView(new View(activity));
		root.addView(popup);
		root.addView(new View(activity));
		TopLayer.Present(page);
		// Present moves the popup to the end of the root and the page to the end of the popup.
		assertSame(popup, root.getChildAt(root.getChildCount() - 1));
		assertSame(page, popup.getChildAt(1));
		View later = new View(activity);
		root.addView(later);
		// A view added later stays exactly 1 below the presented popup in translationZ.
		assertEquals(1.0f, popup.getTranslationZ() - later.getTranslationZ(), 0);
		TopLayer.Dismiss(page);
		assertSame(root, popup.getParent());
		// Dismiss leaves the popup attached but sets its translationZ back to 0.
		assertEquals(0.0f, popup.getTranslationZ(), 0);
	}
}
