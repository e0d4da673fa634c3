package com.torravia.camera.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on screen, for tests and the start command. */
public final class Screens {

    /** Runs the main looper for the given time, with the clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets background work (HTTP, threads) finish while the main looper runs, up to a timeout. */
    public static boolean waitFor(BooleanSupplier done, long timeoutMs) {
        // The deadline uses the wall clock because HTTP and other threads run in real time. idle()
        // only moves Robolectric's clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            try {
                // Sleeping gives background threads real time to finish. idle(50) then runs the
                // callbacks they posted to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and reports the wait as not done.
                Thread.currentThread().interrupt();
                return false;
            }
            idle(50);
        }
        return true;
    }

    public static Intent waitForNextActivity(Activity from, long timeoutMs) {
        // The wait's result is ignored. On timeout the next line gives null. peek leaves the
        // intent queued, so getNextStartedActivity can still take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, timeoutMs);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Searches depth first and returns the first match in child order. contentEquals compares
     * characters, so styled text still matches.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Lets what the click posted run before the caller checks.
        idle(100);
    }
}
