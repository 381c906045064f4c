/*
 * Builds the intent, sets up the activity through Robolectric, then advances the main looper
 * twenty times by 100 ms with short real sleeps so that posted and background work can finish.
 * Only then are the view tree, any showing dialog, the started activities and the server's log
 * read. The server is stopped in finally, so a start that throws does not leave it running.
 */
package com.vuforia.samples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.ServerStandIn;

/**
 * The app's start, not a test (the test command does not run it, and it asserts nothing): Robolectric
 * creates the application and starts the manifest's launcher activity, or the activity named by
 * -Dactivity (with string extras from -Dextras=key=value,...), with the server stand-in running. It
 * prints the texts on screen, the activities it opened and the stand-in's log, and saves the screen
 * as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ServerStandIn server = new ServerStandIn();
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("activity", "");
            // With no -Dactivity the package's launch intent is used, which names the manifest's
            // launcher activity.
            Intent intent = name.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            // Each extra is split at its first '=', so a value may itself contain '='; entries
            // without '=' are skipped, e.g. "name=topic_1,x" adds only name.
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("="))
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
            // A class that is not an Activity fails here with ClassCastException.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Twenty steps give 2 seconds of looper time and about 1 second of real time for
            // background threads.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }

            System.out.println("== " + screen.getName());
            print(activity.getWindow().getDecorView());
            save(activity.getWindow().getDecorView(), screen.getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the most recent dialog is printed and saved, and only while it is showing.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
                save(dialog.getWindow().getDecorView(), screen.getSimpleName() + "-dialog");
            }
            // Drains the queue of started activities, printing each in the order they were
            // started.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
                System.out.println("opened: " + next.getComponent().getClassName());
            System.out.println("== server stand-in log");
            for (String line : server.log())
                System.out.println(line);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped along with all its
     * children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prefers the text, then the hint in parentheses; a view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (shown.length() > 0)
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(View view, String name) throws Exception {
        // The size is at least 1x1 because createBitmap rejects a zero width or height, as an
        // unlaid view has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens if needed, otherwise opening the file would fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getPath());
    }
}
