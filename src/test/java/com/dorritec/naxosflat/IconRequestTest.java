/*
 * Tests the icon request screen (left drawer position 5). It must list installed launcher apps not
 * matched by appfilter, each with its own icon and unchecked, and mail a zip covering the checked
 * ones. The test registers three launcher activities in the shadow package manager and then
 * rebuilds the shared CurrentActivities and IconRequestList state by hand, after the startup
 * loader task has finished. Send is pressed twice. With nothing checked it may only show a toast.
 * With both uncovered apps checked it must show a progress dialog and then start a mail chooser
 * whose attachment is a zip holding one PNG per app plus an appfilter.xml.
 */
package com.dorritec.naxosflat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritec.naxosflat.fragment.IconRequestFrag;
import com.dorritec.naxosflat.icons.core.IconLoad;
import com.dorritec.naxosflat.util.CurrentActivities;
import com.dorritec.naxosflat.util.IconRequestList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Issue 7: Request Icons lists launcher apps appfilter.xml does not cover and mails the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class IconRequestTest {

    // Covered by res/xml/appfilter.xml; the other two are not.
    private static final ComponentName CAMERA =
            new ComponentName("com.android.camera2", "com.android.camera.CameraLauncher");
    /**
     * NOTES and WEATHER are the uncovered apps that must appear in the list, in the mail text and
     * in the zip.
     */
    private static final ComponentName NOTES =
            new ComponentName("com.example.notes", "com.example.notes.NotesActivity");
    private static final ComponentName WEATHER =
            new ComponentName("com.example.weather", "com.example.weather.Forecast");

    @Test
    public void listsUncoveredAppsAndMailsZipOfCheckedOnes() throws Exception {
        MainActivity activity = Support.startLicensed();
        // The list is built once by the start task; rebuild it as that task does, with the apps installed.
        IconLoad.aTaskIcons.get(10, TimeUnit.SECONDS);
        // CAMERA is installed like the others, so its absence from the list shows filtering rather
        // than a missing install.
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        install(pm, CAMERA, "Camera");
        // Icons are keyed by label, the same text the rows display, so each row can be matched and
        // its drawable checked by identity.
        Map<String, Drawable> icons = new HashMap<>();
        icons.put("Notes Pro", install(pm, NOTES, "Notes Pro"));
        icons.put("Weather Now", install(pm, WEATHER, "Weather Now"));
        shadowOf(pm).setApplicationIcon(app.getPackageName(), icon()); // MainActivity is a launcher app too
        // The shared list is emptied before it is rebuilt, so the rows read below do not start
        // from the startup build. setCurrentActivities runs first so the rebuilt list reflects the
        // packages installed above.
        IconRequestList.getIconRequestList().clear();
        CurrentActivities.setCurrentActivities(app);
        IconRequestList.setIconRequestList(app);

        Support.tapDrawer(activity, R.id.left_drawer, 5);
        assertTrue(Support.shown(activity) instanceof IconRequestFrag);
        View root = Support.shown(activity).getView();
        ListView list = (ListView) root.findViewById(R.id.icon_request_list);
        Map<String, View> rows = new HashMap<>();
        // Rows come from the ListView's laid-out children rather than the adapter, and are keyed
        // by their displayed name.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.icon_request_name)).getText().toString(), row);
        }
        assertFalse("covered app listed", rows.containsKey("Camera"));
        for (String name : icons.keySet()) {
            View row = rows.get(name);
            assertNotNull(name + " not listed in " + rows.keySet(), row);
            // assertSame requires the row to show the exact drawable object registered for that
            // package.
            assertSame(icons.get(name), ((ImageView) row.findViewById(R.id.icon_request_icon)).getDrawable());
            assertFalse(((CheckBox) row.findViewById(R.id.icon_request_check)).isChecked());
        }

        // Nothing checked: a toast, no progress dialog, no mail.
        shadowOf(activity).clearNextStartedActivities();
        // Started activities were cleared just before this press, so the null check below covers
        // only this press.
        root.findViewById(R.id.icon_request_send).performClick();
        Support.idle();
        assertEquals("Select at least one app", ShadowToast.getTextOfLatestToast());
        // getLatestDialog may return an earlier dialog or null, and both pass; only a
        // ProgressDialog fails.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (String name : icons.keySet()) {
            rows.get(name).findViewById(R.id.icon_request_check).performClick();
        }
        root.findViewById(R.id.icon_request_send).performClick();
        // The progress dialog is read after a single run of the main looper, before the loop below
        // waits for the mail.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue("no progress dialog: " + progress, progress instanceof ProgressDialog);
        Intent chooser = null;
        // Polls up to ten rounds of Support.idle, because the chooser may not be started in the
        // first round. By the time it appears, the progress dialog must already be dismissed.
        for (int i = 0; i < 10 && chooser == null; i++) {
            Support.idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no mail chooser", chooser);
        assertFalse(progress.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Exactly one recipient is allowed, and it must be the app_email string.
        assertArrayEquals(new String[]{app.getString(R.string.app_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The mail text must name each app by its flattened component ("package/class") and by its
        // label.
        for (ComponentName c : new ComponentName[]{NOTES, WEATHER}) {
            assertTrue(text, text.contains(c.flattenToString()));
        }
        assertTrue(text, text.contains("Notes Pro") && text.contains("Weather Now"));

        // The zip name joins Build.DEVICE and Build.VERSION.RELEASE with a hyphen, under SAVE_LOC.
        // The EXTRA_STREAM uri must point at that path.
        File zip = new File(IconRequestFrag.SAVE_LOC, Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip");
        assertEquals(zip.getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Saved under the folder Settings' "Delete saved files" counts and deletes.
        assertTrue(ThemeApp.getDirectorySize() >= zip.length());
        // The entry names must be exactly these three, with each image named from its label
        // lowercased and with spaces dropped, so "Notes Pro" becomes "notespro.png".
        try (ZipFile z = new ZipFile(zip)) {
            HashSet<String> names = new HashSet<>();
            for (ZipEntry e : Collections.list(z.entries())) {
                names.add(e.getName());
            }
            assertEquals(new HashSet<>(Arrays.asList("notespro.png", "weathernow.png", "appfilter.xml")), names);
            for (String png : new String[]{"notespro.png", "weathernow.png"}) {
                byte[] head = new byte[4];
                try (InputStream in = z.getInputStream(z.getEntry(png))) {
                    // read may in general return fewer bytes than asked for. Here all four header
                    // bytes must arrive in one call.
                    assertEquals(4, in.read(head));
                }
                // Each image entry must begin with the PNG file signature.
                assertArrayEquals(png, new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
            }
            // With the delimiter \A, Scanner returns the whole entry as a single token.
            String appfilter = new Scanner(z.getInputStream(z.getEntry("appfilter.xml")), "UTF-8").useDelimiter("\\A").next();
            // Each uncovered component must map to the drawable named after its image entry
            // without the extension.
            assertTrue(appfilter, appfilter.contains(
                    "<item component=\"ComponentInfo{" + NOTES.flattenToString() + "}\" drawable=\"notespro\"/>"));
            assertTrue(appfilter, appfilter.contains(
                    "<item component=\"ComponentInfo{" + WEATHER.flattenToString() + "}\" drawable=\"weathernow\"/>"));
        }
    }

    /** Installs a launcher activity with the given label and an application icon, which it returns. */
    private static Drawable install(PackageManager pm, ComponentName component, String label) {
        // Sets the label on both the application and the activity, and gives the activity a
        // MAIN/LAUNCHER filter so package manager queries for launcher activities return it. The
        // icon is registered per package.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = component.getPackageName();
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = component.getPackageName();
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(packageInfo);
        shadowOf(pm).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(component, launcher);
        Drawable icon = icon();
        shadowOf(pm).setApplicationIcon(component.getPackageName(), icon);
        return icon;
    }

    /**
     * Returns a new blank 48×48 ARGB bitmap drawable on each call, so the two apps get distinct
     * objects that assertSame can tell apart.
     */
    private static Drawable icon() {
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
    }
}
