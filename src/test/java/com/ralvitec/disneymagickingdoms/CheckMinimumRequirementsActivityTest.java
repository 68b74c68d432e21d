/*
 * Robolectric tests of the minimum requirements warning. Result code 1 means the game goes on and
 * 2 means the user backed out. The tests share the "MainActivityPrefs" flag
 * CanShowWarningDialogAgain with the activity. All but the first test open the dialog directly on
 * an activity whose lifecycle has not run.
 */
package com.ralvitec.disneymagickingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The minimum requirements warning. Whether a machine is below the limits depends on its /proc and
 * /sys files, so the warning is opened as checkRequirements opens it on such a device.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckMinimumRequirementsActivityTest {
    /**
     * This is the same file and key the activity reads, so writes here steer it.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivityPrefs", Context.MODE_PRIVATE);

    private CheckMinimumRequirementsActivity showWarning() {
        // get() without setup() creates the activity without calling onCreate. This skips the
        // device check, and the dialog is opened directly.
        CheckMinimumRequirementsActivity activity = Robolectric.buildActivity(CheckMinimumRequirementsActivity.class).get();
        activity.showWarningDialog();
        return activity;
    }

    @Test
    public void optedOutUserGoesOnAtOnce() {
        // With the flag false, the full lifecycle finishes the activity at once with result 1.
        prefs.edit().putBoolean("CanShowWarningDialogAgain", false).commit();
        CheckMinimumRequirementsActivity activity = Robolectric.buildActivity(CheckMinimumRequirementsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void countdownClosesWarningAndGoesOn() {
        CheckMinimumRequirementsActivity activity = showWarning();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // After 2 seconds the dialog is still up and shows the countdown text; after 6 more, 8 in
        // all, it has closed by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("closes in"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(activity).getResultCode());
        // The default true also passes when the key is unset, so this checks only that a timeout
        // never writes false.
        assertTrue(prefs.getBoolean("CanShowWarningDialogAgain", true));
    }

    @Test
    public void continueWithBoxTurnsWarningOff() {
        CheckMinimumRequirementsActivity activity = showWarning();
        // Ticking the box before pressing continue is what stores false in the flag.
        activity.checkBox.setChecked(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertFalse(prefs.getBoolean("CanShowWarningDialogAgain", true));
    }

    @Test
    public void backEndsWithTwo() {
        CheckMinimumRequirementsActivity activity = showWarning();
        // A single ACTION_DOWN of the back key is enough to finish the activity with result 2.
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
