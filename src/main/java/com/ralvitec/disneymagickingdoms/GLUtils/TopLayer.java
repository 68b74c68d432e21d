package com.ralvitec.disneymagickingdoms.GLUtils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps views shown over the game (web pop-ups, full-screen ads) on top of the root layout.
 * Views stay attached: their owners add and remove them.
 */
public class TopLayer {
	static ViewGroup container = null;

	public static void SetContainer(ViewGroup root) {
		container = root;
	}

	/**
	 * Raises the view, and each parent up to the root layout, above its siblings; its branch stays
	 * above views added to the root later.
	 */
	public static void Present(View view) {
		// Stops where the parent is not a ViewGroup, so a view outside the root layout is raised
		// up to its own top.
		for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
			v.bringToFront();
			if (v.getParent() == container) {
				// Z is set only on the root's direct child, as that is what keeps the branch above
				// later siblings.
				v.setTranslationZ(1.0f);
				break;
			}
		}
	}

	/**
	 * Returns the view's branch to the normal stacking order, without detaching it.
	 */
	public static void Dismiss(View view) {
		for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
			if (v.getParent() == container) {
				v.setTranslationZ(0.0f);
				break;
			}
		}
	}
}
