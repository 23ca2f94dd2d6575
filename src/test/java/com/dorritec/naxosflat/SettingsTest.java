/*
 * Robolectric tests for the settings screen. Each test opens the screen through a licensed start
 * and a tap on row 3 of the right drawer, then drives it by clicking its views. They check that a
 * theme picked in the dialog is stored as an index under "position" in the "app_theme"
 * preferences, and that the activity then restarts in that theme with matching drawer icons. They
 * also check that the cache and saved-files size labels match ThemeApp's figures and fall to zero
 * after clearing, that the tracking check box writes both the default preference and the analytics
 * opt-out, and that export needs its folders to exist and keeps a thumbnail already there.
 */
package com.dorritec.naxosflat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritec.naxosflat.fragment.SettingsFrag;
import com.dorritec.naxosflat.fragment.drawer.NavMenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** Issue 8: the Settings screen (right drawer, Settings). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The test application, used by the helpers below for preferences, string resources, assets
     * and the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails fast if row 3 no longer opens SettingsFrag, so later clicks never land on views of
     * another screen.
     */
    private MainActivity openSettings() {
        MainActivity activity = Support.startLicensed();
        Support.tapDrawer(activity, R.id.right_drawer, 3);
        assertTrue(Support.shown(activity) instanceof SettingsFrag);
        return activity;
    }

    @Test
    public void appThemeChoiceIsSavedAndActivityRestartsInThatTheme() {
        // Position 1 is stored before start-up, so the checked row in the dialog proves the saved
        // value is read back rather than a default.
        app.getSharedPreferences("app_theme", 0).edit().putInt("position", 1).commit();
        MainActivity activity = openSettings();
        activity.findViewById(R.id.settings_app_theme).performClick();
        // Lets posted work run so the theme dialog is the latest alert dialog when it is fetched.
        Support.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        // Reads each row's text so both the names and their order are checked, because the saved
        // value is only a row index.
        String[] names = new String[choices.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = choices.getAdapter().getItem(i).toString();
        }
        assertArrayEquals(new String[]{"Trans", "Trans Dark", "Light", "Dark"}, names);
        assertEquals("saved theme not checked", 1, choices.getCheckedItemPosition());

        // Row 2 is selected and then confirmed with the positive button; the stored index must
        // then be 2, the position of "Light" in the list above.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.idle();
        assertEquals(2, app.getSharedPreferences("app_theme", 0).getInt("position", -1));
        // A theme change finishes this instance and starts a fresh MainActivity through an intent,
        // which is captured here.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Building from the captured intent runs the full start-up again, where the saved index is
        // read and applied as the theme.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // Index 2 must map to AppTheme_Light, the same order as the names array.
        assertEquals(R.style.AppTheme_Light, (int) shadowOf(restarted).callGetThemeResId());
        // Row 1 of the left drawer and row 3 of the right drawer must also switch to their light
        // icon variants.
        NavMenuItem home = (NavMenuItem) ((ListView) restarted.findViewById(R.id.left_drawer)).getAdapter().getItem(1);
        NavMenuItem settings = (NavMenuItem) ((ListView) restarted.findViewById(R.id.right_drawer)).getAdapter().getItem(3);
        assertEquals(R.drawable.app_ic_slide_home_light, home.getIcon());
        assertEquals(R.drawable.app_ic_slide_settings_light, settings.getIcon());
    }

    @Test
    public void clearCacheShowsSizeAndEmptiesBothCaches() throws IOException {
        // 2048 bytes in the internal cache plus 1024 in the external cache folder give 3072 in
        // all.
        File internal = write(new File(app.getCacheDir(), "cached.bin"), 2048);
        File external = write(new File(themeFolder(R.string.cache_external_storage_folder), "img.bin"), 1024);
        MainActivity activity = openSettings();
        TextView size = (TextView) activity.findViewById(R.id.settings_cache_size);
        // At least rather than equal, since the internal cache directory may hold other files; the
        // label must still show the same total through kb.
        assertTrue(ThemeApp.getCacheSize() >= 3072);
        assertEquals(kb(ThemeApp.getCacheSize()), size.getText().toString());

        // No idle follows the click, so the deletion and the label update must already have
        // happened when it returns.
        activity.findViewById(R.id.settings_clear_cache).performClick();
        assertFalse(internal.exists());
        assertFalse(external.exists());
        assertEquals(0, ThemeApp.getCacheSize());
        assertEquals(kb(0), size.getText().toString());
    }

    @Test
    public void deleteSavedFilesShowsSizeAndDeletesWallpapersAndIconRequests() throws IOException {
        // 3072 + 1024 = 4096 bytes across the wallpaper and icon-request folders, so the label
        // must read kb(4096), "4.0 KB".
        File wall = write(new File(themeFolder(R.string.wallpaper_external_storage_folder), "wall.jpg"), 3072);
        File request = write(new File(themeFolder(R.string.iconrequest_external_storage_folder), "req.zip"), 1024);
        MainActivity activity = openSettings();
        TextView size = (TextView) activity.findViewById(R.id.settings_files_size);
        assertEquals(4096, ThemeApp.getDirectorySize());
        assertEquals(kb(4096), size.getText().toString());

        activity.findViewById(R.id.settings_delete_files).performClick();
        assertFalse(wall.exists());
        assertFalse(request.exists());
        assertEquals(kb(0), size.getText().toString());
    }

    @Test
    public void analyticsCheckBoxOptsOutThroughDefaultPreference() {
        MainActivity activity = openSettings();
        CheckBox tracking = (CheckBox) activity.findViewById(R.id.settings_tracking);
        // Unchecked at first, so the first click turns tracking opt-out on.
        assertFalse(tracking.isChecked());
        // ThemeApp's preference listener must outlive a garbage collection.
        System.gc();
        // SharedPreferences holds change listeners only weakly, so the opt-out follows the box
        // only if the listener survived the collection above. getBoolean gets false as its
        // default, so a missing key also fails.
        tracking.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("trackingPreference", false));
        assertTrue("not opted out", GoogleAnalytics.getInstance(app).getAppOptOut());
        // The second click must undo both; the default is now true, so again a missing key fails.
        tracking.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("trackingPreference", true));
        assertFalse("still opted out", GoogleAnalytics.getInstance(app).getAppOptOut());
    }

    @Test
    public void exportThemerCopiesIntoExistingFoldersAndKeepsFilesThere() throws IOException {
        MainActivity activity = openSettings();
        // The export target is a fixed path under external storage, not built from string
        // resources.
        File exported = new File(Environment.getExternalStorageDirectory(), "MyColorScreen/Themer/Exported");
        File zip = new File(exported, "zip/BigDX_Clean.zip");
        File thumb = new File(exported, "thumbs/BigDX_Clean.png");
        // With no target folders the export only toasts and creates nothing.
        activity.findViewById(R.id.settings_export_themer).performClick();
        assertEquals("Themer folders not found", ShadowToast.getTextOfLatestToast());
        assertFalse(exported.exists());

        // A 10-byte zero thumbnail is written first and the zip folder is left empty. The export
        // must then copy the zip asset but leave the thumbnail's bytes as they were.
        byte[] mine = Files.readAllBytes(write(thumb, 10).toPath());
        assertTrue(zip.getParentFile().mkdirs());
        activity.findViewById(R.id.settings_export_themer).performClick();
        assertEquals("Themer theme exported", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(asset("zip/BigDX_Clean.zip"), Files.readAllBytes(zip.toPath()));
        assertArrayEquals("existing thumbnail replaced", mine, Files.readAllBytes(thumb.toPath()));

        // With the thumbnail gone, the same export writes the asset copy, so the skip depends on
        // the file being present.
        assertTrue(thumb.delete());
        activity.findViewById(R.id.settings_export_themer).performClick();
        assertArrayEquals(asset("thumbs/BigDX_Clean.png"), Files.readAllBytes(thumb.toPath()));
    }

    /**
     * Builds main/theme/folder under external storage from three string resources, the layout the
     * app's size and delete actions are expected to scan.
     */
    private File themeFolder(int folder) {
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.main_external_storage_folder)
                + "/" + app.getString(R.string.theme_external_storage_folder) + "/" + app.getString(folder));
    }

    /**
     * Creates any missing parents and writes the given number of zero bytes, replacing an existing
     * file; returns the same File so calls can be chained.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /**
     * Reads a bundled asset whole so exported files can be compared byte for byte.
     */
    private byte[] asset(String name) throws IOException {
        try (InputStream in = app.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Formats as the size labels do: 3072 bytes gives 3072 / 1024 = 3.0, shown as "3.0 KB". The
     * decimal mark follows the default locale.
     */
    private static String kb(long bytes) {
        return String.format("%.1f KB", bytes / 1024f);
    }
}
