/*
 * Robolectric tests of the wallpaper screen against a local HTTP server on port 8765 that serves
 * files from stubs/wallpapers by request path. Two static flags steer the server. Turning serving
 * off makes every request a 404, and the held latch makes manifest.json requests block until it is
 * counted down, so a test sees the online state before data arrives; setUp resets both before each
 * test. Tests start a licensed MainActivity, open the grid from row 3 of the left drawer and drive
 * it with grid taps and options-menu items. They check dialogs, toasts, written files, the crop
 * intent and, through WallShadow, the bitmap handed to WallpaperManager.
 */
package com.dorritec.naxosflat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritec.naxosflat.fragment.WallpaperFrag;
import com.dorritec.naxosflat.fragment.WallpaperFullFrag;
import com.dorritec.naxosflat.wallpaper.core.ui.TwoWayGridView;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;

/** Wallpapers (issue 5), against stubs/wallpapers served on localhost:8765 (the manifest URL). */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Request paths resolve under this folder, e.g. /walls/Night.jpg to
     * stubs/wallpapers/walls/Night.jpg.
     */
    private static final File ROOT = new File("stubs/wallpapers");
    /**
     * Created once for the class and stopped after it, so every test shares one server.
     */
    private static HttpServer server;
    private static volatile boolean serving; // false: 404
    private static volatile CountDownLatch held; // holds the manifest back: online, no data yet

    @BeforeClass
    public static void serve() throws IOException {
        // Binds the port the manifest URL names; a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            File file = new File(ROOT, exchange.getRequestURI().getPath());
            try {
                // Only manifest requests wait, on whichever latch is current when the request
                // arrives; thumbnails and full images are never held.
                if (file.getName().equals("manifest.json")) held.await();
            } catch (InterruptedException e) {
                // The handler may throw only IOException, so the interruption is wrapped.
                throw new IOException(e);
            }
            // serving is read after the wait, so a test that turns it off while a manifest is held
            // still gets a 404.
            if (serving && file.isFile()) {
                // The file length is sent as the content length; a length of -1 on the 404 sends
                // no body.
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        // Stops with no delay for exchanges still open.
        server.stop(0);
    }

    @Before
    public void setUp() {
        serving = true;
        if (held != null) held.countDown(); // frees a request an earlier failure left waiting
        // A zero-count latch lets manifest requests through at once; tests that need to hold them
        // install a count of 1.
        held = new CountDownLatch(0);
    }

    @Test
    public void wallpaperWaitsForDataShowsFirstCategoryOrNoConnection() {
        // Holds the manifest so the wait dialog can be seen before any data arrives.
        held = new CountDownLatch(1);
        MainActivity activity = Support.startLicensed();
        Support.tapDrawer(activity, R.id.left_drawer, 3);
        Dialog wait = progressDialog("Initializing Wallpapers");
        assertTrue(wait.isShowing());
        // While data is missing, the grid must not be shown.
        assertFalse(Support.shown(activity) instanceof WallpaperFrag);
        // Releasing the latch lets the waiting manifest request answer; the idle gives the
        // background fetch time to post.
        held.countDown();
        Support.idle();
        assertFalse(wait.isShowing());
        TwoWayGridView grid = grid(activity);
        assertEquals(4, grid.getAdapter().getCount()); // "Flat", not "Dark"
        String[] names = {"Ocean", "Sunset", "Forest", "Berry"};
        for (int i = 0; i < 4; i++) {
            // Assumes the first four adapter rows are laid out as the grid's first four children,
            // in order.
            View cell = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.wp_name)).getText().toString());
            assertEquals("Dorritec", ((TextView) cell.findViewById(R.id.wp_author)).getText().toString());
            ImageView thumb = (ImageView) cell.findViewById(R.id.wp_thumb); // served thumbs are 120 px
            assertEquals(120, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        }

        // Data ready: the grid at once, with no new wait dialog.
        Support.tapDrawer(activity, R.id.left_drawer, 1);
        // Leaving through row 1 and coming back: with data loaded, the grid appears directly.
        Support.tapDrawer(activity, R.id.left_drawer, 3);
        assertTrue(Support.shown(activity) instanceof WallpaperFrag);
        // The same dialog object means no new dialog with that message was shown.
        assertTrue(progressDialog("Initializing Wallpapers") == wait);

        // No connection: the alert, and no grid.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection on the next open.
        shadowOf(cm).setActiveNetworkInfo(null);
        Support.tapDrawer(activity, R.id.left_drawer, 1);
        Support.tapDrawer(activity, R.id.left_drawer, 3);
        assertEquals("No Connection Found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(Support.shown(activity) instanceof WallpaperFrag);
    }

    @Test
    public void failedManifestFetchToastsAndShowsNoGrid() {
        // Every request gets a 404, including the manifest fetched during start-up.
        serving = false;
        MainActivity activity = Support.startLicensed();
        ShadowToast.reset(); // the start's own fetch failed too
        Support.tapDrawer(activity, R.id.left_drawer, 3);
        // An extra idle so the failed background fetch has time to post its toast.
        Support.idle();
        assertEquals("Wallpapers Could Not Be Loaded, Please Try Again!", ShadowToast.getTextOfLatestToast());
        assertFalse(Support.shown(activity) instanceof WallpaperFrag);
    }

    @Test
    public void tapOpensFullViewAndBackOrExitReturnsToGrid() {
        MainActivity activity = openGrid();
        // Row 1 is "Sunset" in the served order; the full view puts that name in the action bar
        // title.
        open(activity, 1);
        assertTrue(Support.shown(activity) instanceof WallpaperFullFrag);
        assertEquals("Sunset", activity.getActionBar().getTitle().toString());
        activity.onBackPressed();
        Support.idle();
        assertTrue(Support.shown(activity) instanceof WallpaperFrag);

        open(activity, 2);
        assertEquals("Forest", activity.getActionBar().getTitle().toString());
        // "Exit" in the options menu must return to the grid just as back does.
        menu(activity, "Exit");
        assertTrue(Support.shown(activity) instanceof WallpaperFrag);
    }

    @Test
    public void failedFullImageLetsGoOfTheScreenAndApplyAsksToTryAgain() {
        MainActivity activity = openGrid();
        // Turned off only after the grid has loaded, so just the full-size image request fails.
        serving = false;
        open(activity, 3);
        // The loading dialog must be dismissed even when the download fails.
        assertFalse(progressDialog("Grabbing Wall From Cloud").isShowing());
        menu(activity, "Apply");
        assertEquals("Something Went Wrong, Please Try Again!", ShadowToast.getTextOfLatestToast());
        // With no image, Apply must not start the crop activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveWritesNameJpgToWallpaperFolderAndToastsPath() {
        MainActivity activity = openGrid();
        open(activity, 0);
        // Named after the wallpaper; it is deleted first so a non-zero length proves this save
        // wrote it.
        File file = new File(folder(activity), "Ocean.jpg");
        file.delete();
        menu(activity, "Save");
        assertTrue(file.length() > 0);
        assertEquals("Wallpaper Saved To, " + file + "!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = WallShadow.class)
    public void applyResizesCropsToScreenAndSetsCroppedWallpaper() throws IOException {
        // Static, so it is cleared before the run; it stays null unless setStream is called.
        WallShadow.wallpaper = null;
        MainActivity activity = openGrid();
        open(activity, 0);
        menu(activity, "Apply");
        // Default Robolectric screen (normal, mdpi): the small size, 480x800.
        File file = new File(folder(activity), "Ocean.jpg");
        // Apply writes the resized image to the same path Save uses.
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        assertEquals(480, written.getWidth());
        assertEquals(800, written.getHeight());

        // The crop gets the written file as data and the screen size as both its aspect ratio and
        // its maximum output.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), crop.getData());
        assertEquals(480, crop.getIntExtra("aspect_x", 0));
        assertEquals(800, crop.getIntExtra("aspect_y", 0));
        assertEquals(480, crop.getIntExtra("max_x", 0));
        assertEquals(800, crop.getIntExtra("max_y", 0));

        // The crop writes its output (here a 540x960 wallpaper) and returns it.
        Uri output = crop.getParcelableExtra("output");
        // Copies a served image to the output Uri the intent carries, as the crop would, then
        // returns RESULT_OK with that Uri.
        Files.copy(new File(ROOT, "walls/Night.jpg").toPath(), new File(output.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", output));
        // 540x960 rather than 480x800 shows that the crop's output file, not the earlier written
        // one, reaches setStream.
        assertEquals(540, WallShadow.wallpaper.getWidth());
        assertEquals(960, WallShadow.wallpaper.getHeight());
        assertEquals("Wallpaper Applied!", ShadowToast.getTextOfLatestToast());

        // A crop error must surface the exception's message as a toast.
        shadowOf(activity).receiveResult(crop, Crop.RESULT_ERROR,
                new Intent().putExtra("error", new RuntimeException("Crop failed")));
        assertEquals("Crop failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turnedWhileWaitingTheNewInstanceOpensTheGrid() {
        // first holds the first instance's manifest request; a new latch then holds any request
        // made after recreate.
        CountDownLatch first = held = new CountDownLatch(1);
        ActivityController<MainActivity> controller = Support.startLicensed(new Intent(Intent.ACTION_MAIN));
        Support.tapDrawer(controller.get(), R.id.left_drawer, 3);
        held = new CountDownLatch(1);
        controller.recreate();
        first.countDown(); // the replaced instance's answer
        // The first release answers only the replaced instance; after the second release the new
        // instance must show the grid.
        Support.idle();
        held.countDown();
        Support.idle();
        assertTrue(Support.shown(controller.get()) instanceof WallpaperFrag);
    }

    @Test
    @Config(qualifiers = "large-xhdpi")
    public void applyOnALargeXhdpiScreenWritesTheSizeItHandsTheCrop() {
        MainActivity activity = openGrid();
        open(activity, 0);
        menu(activity, "Apply");
        Bitmap written = BitmapFactory.decodeFile(new File(folder(activity), "Ocean.jpg").getPath());
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(crop.getIntExtra("aspect_x", 0), written.getWidth());
        assertEquals(crop.getIntExtra("aspect_y", 0), written.getHeight());
    }

    @Test
    public void setWallpaperIntentOpensGridWaitingForData() {
        held = new CountDownLatch(1);
        // The system action for choosing a wallpaper, used as the launch intent instead of MAIN.
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
        ActivityController<MainActivity> controller = Support.startLicensed(intent);
        MainActivity activity = controller.get();
        Dialog wait = progressDialog("Initializing Wallpapers");
        assertTrue(wait.isShowing());
        assertFalse(Support.shown(activity) instanceof WallpaperFrag);
        held.countDown();
        Support.idle();
        assertFalse(wait.isShowing());
        // Once data arrives the grid opens by itself, with no drawer tap.
        assertTrue(Support.shown(activity) instanceof WallpaperFrag);

        // Data ready: a later SET_WALLPAPER opens the grid at once.
        Support.tapDrawer(activity, R.id.left_drawer, 1);
        // newIntent delivers the action to the live instance, as a second launch would.
        controller.newIntent(intent);
        Support.idle();
        assertTrue(Support.shown(activity) instanceof WallpaperFrag);
        assertTrue(progressDialog("Initializing Wallpapers") == wait);
    }

    /** The last progress dialog shown with that message. */
    private static Dialog progressDialog(String message) {
        // Keeps the last match, so a later dialog with the same message wins; String.valueOf turns
        // a null message into a string that never matches.
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && message.equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))) {
                shown = d;
            }
        }
        // Fails the test when no such dialog was ever shown.
        assertNotNull(shown);
        return shown;
    }

    private static MainActivity openGrid() {
        MainActivity activity = Support.startLicensed();
        // Row 3 of the left drawer opens the wallpaper grid; setUp leaves the manifest unheld, so
        // the data loads during the drawer's idle.
        Support.tapDrawer(activity, R.id.left_drawer, 3);
        return activity;
    }

    private static TwoWayGridView grid(MainActivity activity) {
        assertTrue(Support.shown(activity) instanceof WallpaperFrag);
        // Looks the grid up inside the shown fragment's own view, after checking that the fragment
        // is the grid screen.
        return (TwoWayGridView) Support.shown(activity).getView().findViewById(R.id.grid);
    }

    /** Taps the cell at position and lets the full-size image load. */
    private static void open(MainActivity activity, int position) {
        TwoWayGridView grid = grid(activity);
        // The position also serves as the row id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Two idles, about two seconds of looper time, so the full image can download and show.
        Support.idle();
        Support.idle();
    }

    /** Picks the options-menu item with that title, as the action bar does. */
    private static void menu(MainActivity activity, String title) {
        // A fresh menu filled through the activity's panel callbacks, so it holds the items the
        // current screen would offer.
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // Prepare runs too, since items may be changed or hidden there.
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle())) {
                // Selecting goes through the activity, as a tap in the action bar would, and is
                // followed by two idles for any background work it starts.
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                Support.idle();
                Support.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static File folder(Context c) {
        // Same main/theme/wallpaper layout under external storage that Save and Apply write into.
        return new File(Environment.getExternalStorageDirectory(), c.getString(R.string.main_external_storage_folder) + "/"
                + c.getString(R.string.theme_external_storage_folder) + "/" + c.getString(R.string.wallpaper_external_storage_folder));
    }

    /** Robolectric's ShadowWallpaperManager names android.app.wallpaper.WallpaperDescription, absent here. */
    @Implements(WallpaperManager.class)
    public static class WallShadow {
        /**
         * Static so the test can read the bitmap after the call; each setStream call replaces it.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect crop, boolean backup, int which) {
            wallpaper = BitmapFactory.decodeStream(data);
            return 1;
        }
    }
}
