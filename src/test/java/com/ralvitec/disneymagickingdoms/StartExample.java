/*
 * Drives the app's launch the way the system would, one simulated second per step for at most 30
 * steps. It keeps a stack of live activities and a parallel stack of the intents that started
 * them. Each step either builds the activity that the top one asked for with a result request, or,
 * when the top is finishing, pops it and passes its result to the one below. Between steps the
 * main looper runs, and each newly shown dialog is printed and captured. The top activity's window
 * is captured at the end, and each capture goes to its own numbered PNG.
 */
package com.ralvitec.disneymagickingdoms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as Android does it: launches MainActivity, starts each activity that the app asks
 * for, hands results back, prints what the screen shows and writes screenshots under target/.
 * Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartExample {
    /**
     * Numbers the screenshot files; it is incremented before use, so the first capture is
     * start-1.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Deque<Activity> activities = new ArrayDeque<>();
        // Holds one intent for every activity above the root, so it is always one shorter than
        // activities; the pop in the finishing branch relies on that pairing.
        Deque<Intent> requests = new ArrayDeque<>();
        activities.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        System.out.println("started " + activities.peek().getLocalClassName());
        Dialog shown = null;
        // Ends after 30 steps or once the root activity has finished too and the stack is empty.
        for (int second = 0; second < 30 && !activities.isEmpty(); second++) {
            Activity top = activities.peek();
            // This consumes one recorded start per step, so an activity that asked for several is
            // followed one step at a time.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                // The target class is loaded by name; asSubclass throws if it is not an Activity,
                // which ends the run.
                Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                activities.push(Robolectric.buildActivity(type, next.intent).setup().get());
                requests.push(next.intent);
                System.out.println("started " + type.getSimpleName());
            } else if (top.isFinishing()) {
                activities.pop();
                System.out.println(top.getLocalClassName() + " finished with result " + shadowOf(top).getResultCode());
                if (!activities.isEmpty()) {
                    // Only reached when the popped activity was not the root, so requests has a
                    // matching entry; the launching intent goes back with the result so
                    // receiveResult can pair it with the original request.
                    shadowOf(activities.peek()).receiveResult(requests.pop(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
            }
            // Runs the tasks already due, so a dialog opened by this step's start or result is
            // showing before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // shown holds the last dialog reported, so a dialog that stays up across many seconds
            // is printed and captured once; a different dialog replaces it.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                print(dialog);
                screenshot(dialog.getWindow().getDecorView());
            }
            // Moving the clock one second lets delayed messages fire, so the 30 steps cover about
            // 30 simulated seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        if (!activities.isEmpty()) {
            screenshot(activities.peek().getWindow().getDecorView());
        }
    }

    private void print(Dialog dialog) {
        TextView title = dialog.findViewById(android.R.id.title);
        if (title == null) {
            // Falls back to the framework's alertTitle id looked up by name; if neither is found,
            // the title prints as empty, and so does a missing message.
            title = dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
        }
        TextView message = dialog.findViewById(android.R.id.message);
        System.out.println("dialog: " + (title != null ? title.getText() : "")
                + " | " + (message != null ? message.getText() : ""));
        if (dialog instanceof AlertDialog) {
            // Buttons are checked in positive, neutral, negative order, and only visible ones with
            // an instance are printed.
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    System.out.println("  button: " + button.getText());
                }
            }
        }
    }

    private void screenshot(View view) throws Exception {
        // Each side is at least 1 because createBitmap rejects a zero size, which a view that has
        // not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start-" + (++shots) + ".png");
        // Creates target/ when it is missing; the result is ignored because mkdirs also returns
        // false when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
