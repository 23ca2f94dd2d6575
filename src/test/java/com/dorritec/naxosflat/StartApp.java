/*
 * Builds MainActivity with native graphics and runs the main looper in rounds, sleeping between
 * them so background threads can post. It then draws the decor view into a bitmap and lists the
 * visible text. A dialog still showing is drawn centred over a darkened screen, and its text is
 * listed after the screen's.
 */
package com.dorritec.naxosflat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command, not a test (surefire runs it only when named: mvn -B test -Dtest=StartApp).
 * Starts ThemeApp and MainActivity as Android does, with nothing pre-set, lets the main looper run,
 * saves target/start.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Unlike the test helpers, nothing is preset: no licence preference and no reset of static
        // flags.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds give 2 s of looper time plus about 1 s of real time for threads to finish
        // and post.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the bitmap matches the window exactly.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        StringBuilder screen = new StringBuilder("Screen:\n");
        collect(root, screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // A translucent black wash over the drawn screen, as behind a real dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 480-wide screen and a 400-wide dialog give a left offset of
            // (480 - 400) / 2 = 40.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            screen.append("Dialog:\n");
            collect(window, screen);
        }
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen);
    }

    /**
     * Depth-first walk, so text is listed in child order; a hidden view ends the walk of its whole
     * subtree.
     */
    private static void collect(View view, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
