package com.dorritec.naxosflat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorritec.naxosflat.util.booleans.WallpaperBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Shared by the tests: starts MainActivity as a user would, lets the main looper and the app's
 * background threads run, and taps drawer items. The app keeps flags in static fields, which
 * outlive one test in the same JVM, so each start sets them back to a fresh process's values.
 */
final class Support {

    private Support() {
    }

    /** A start after the licence check has allowed, as LicenseFrag records it. */
    static MainActivity startLicensed() {
        return startLicensed(new Intent(Intent.ACTION_MAIN)).get();
    }

    static ActivityController<MainActivity> startLicensed(Intent intent) {
        // commit, not apply, so the flag is already written when the activity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .edit().putBoolean("license_check", true).commit();
        return start(intent);
    }

    static MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN)).get();
    }

    /** Starts MainActivity with intent, as the home screen or a launcher would. */
    static ActivityController<MainActivity> start(Intent intent) {
        // Resets the static fields to the values a fresh process would have. Otherwise an earlier
        // test's values leak into this start.
        WallpaperBoolean.setWallBackPressed(false);
        WallpaperBoolean.setWallpaperLoad(true);
        MainActivity.mHandler = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Runs the main looper for about a second, giving background threads time to post. */
    static void idle() {
        // 10 rounds of 100 ms looper time give about 1 s of app time, for about 0.3 s of real
        // sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the row at position of the drawer list listId (R.id.left_drawer or R.id.right_drawer). */
    static void tapDrawer(MainActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Builds the row view from the adapter, so even a row that is not laid out can be tapped.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
        idle();
    }

    static Fragment shown(MainActivity activity) {
        // Null when nothing is in content_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
