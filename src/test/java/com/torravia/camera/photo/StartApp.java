/*
 * Launches the app as a person would and writes each screen to stdout and to a PNG file. start()
 * builds the activity named by the package's launch intent and reports it. Only with the
 * start.agree system property does it go on: it clicks the consent button in the latest dialog,
 * then, up to two more times, waits for the next started activity, builds it and reports it.
 * report() gathers the visible texts of the activity window and of any showing dialog through
 * texts() and collect(). It then draws the window, dims it, and draws the dialog centred on top.
 */
package com.torravia.camera.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the manifest's launcher activity under Robolectric with
 * the stand-in servers running, follows the app as far as a user would with -Dstart.agree=true,
 * and prints what is on screen, with a screenshot in target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sets the config and weather base-URL system properties before any activity is built.
        Servers.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // The class is loaded by name, so whichever activity the manifest marks as launcher is
        // built; setup() takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the main looper by 300 ms so posted work runs before the first report.
        Screens.idle(300);
        report(activity, 1);
        // Boolean.getBoolean is true only when the property holds the string "true", so without
        // -Dstart.agree=true the run ends after screen 1.
        if (!Boolean.getBoolean("start.agree")) return;
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        // Follows at most two further screens, numbered 2 and 3, waiting up to 15 s for each.
        for (int n = 2; n <= 3; n++) {
            Intent next = Screens.waitForNextActivity(activity, 15000);
            // If no activity starts in time, the run ends quietly with what has already been
            // reported.
            if (next == null) return;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Gives the new screen 1.5 s of main-looper time so delayed posts run before it is
            // reported.
            Screens.idle(1500);
            report(activity, n);
        }
    }

    /**
     * Prints the activity name for screen n, its visible texts, and the texts of a showing dialog,
     * then writes target/screen-n.png; FileOutputStream throws if the target directory does not
     * exist.
     */
    private static void report(Activity activity, int n) throws Exception {
        System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        System.out.println("   texts: " + texts(root));
        // The latest dialog may come from an earlier screen, so isShowing decides whether it
        // belongs in this report.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        if (dialogShown) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        // A view that has not been laid out has a width or height of 0, which createBitmap
        // rejects, so each side is at least 1 pixel.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        if (dialogShown) {
            View d = dialog.getWindow().getDecorView();
            // Black at alpha 120 out of 255 dims the window behind the dialog.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            // Centres the dialog on the window: for example, a 1080 px window and an 800 px dialog
            // shift it 140 px to the right.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        String file = "target/screen-" + n + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        // getGlobalVisibleRect is false when the view is fully clipped, so such views and their
        // whole subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are left out, so the list holds only what can be read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), list);
        }
    }
}
