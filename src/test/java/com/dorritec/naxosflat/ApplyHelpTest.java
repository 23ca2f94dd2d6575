/*
 * Robolectric tests for the launcher-apply screen (left drawer position 2) and the help screen
 * (position 6), each opened from a licensed MainActivity started through Support. Fake packages go
 * into the shadow package manager before the screen opens, so which packages install() has
 * registered decides each card's installed status and what a tap does. The card checks walk the
 * list adapter in KEYS order and compare title, details, status and thumbnail with string
 * resources whose names are built from each key. The tap tests then read whatever the tap
 * produced: a dialog, a toast, a started activity or a broadcast.
 */
package com.dorritec.naxosflat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritec.naxosflat.fragment.HelpFrag;
import com.dorritec.naxosflat.fragment.LauncherFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the Apply (left drawer 2) and Help (left drawer 6) screens. */
@RunWith(RobolectricTestRunner.class)
public class ApplyHelpTest {

    /** Card order on both screens, with each launcher's thumbnail. */
    private static final String[] KEYS = {"action", "adw", "apex", "aviate", "go", "inspire", "next", "nova",
            "smart", "solo", "tsf"};
    /**
     * THUMBS runs parallel to KEYS, so index i of each array describes the same card. Reordering
     * one array without the other breaks every thumbnail assertion, and both hold 11 entries to
     * match the adapter count asserted below.
     */
    private static final int[] THUMBS = {R.drawable.launcher_action_pro, R.drawable.launcher_adwex,
            R.drawable.launcher_apex_launcher, R.drawable.launcher_aviate, R.drawable.launcher_go,
            R.drawable.launcher_inspire, R.drawable.launcher_next, R.drawable.launcher_nova,
            R.drawable.launcher_smart, R.drawable.launcher_solo, R.drawable.launcher_tsf_shell};

    /**
     * Registers a package that has only a name and an empty ApplicationInfo in the application's
     * shadow package manager. The tests below rely on this alone to make a card read "Installed".
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Looks up a string resource by name at runtime, so expected text can be built from a key, for
     * example "apply" + "nova" + "details". An unknown name gives identifier 0, and getString then
     * throws, which fails the test.
     */
    private static String text(MainActivity activity, String name) {
        Resources res = activity.getResources();
        return res.getString(res.getIdentifier(name, "string", activity.getPackageName()));
    }

    /**
     * Returns the resource id Robolectric recorded when the drawable was created, so an
     * ImageView's image can be compared with an R.drawable id. A null drawable fails first.
     */
    private static int resId(Drawable drawable) {
        assertNotNull(drawable);
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Opens the apply screen from the left drawer entry at position 2 and fails unless the shown
     * fragment is a LauncherFrag.
     */
    private static MainActivity openApply() {
        MainActivity activity = Support.startLicensed();
        Support.tapDrawer(activity, R.id.left_drawer, 2);
        assertTrue(Support.shown(activity) instanceof LauncherFrag);
        return activity;
    }

    private static ListView cards(MainActivity activity) {
        return (ListView) Support.shown(activity).getView().findViewById(R.id.cardsList);
    }

    /**
     * Builds the row through the adapter and hands it to performItemClick with both position and
     * id set to index, so the list's item click listener runs as for a real tap. Support.idle then
     * lets posted work, such as dialogs and toasts, run before the caller checks for it.
     */
    private static void tapCard(ListView list, int index) {
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        Support.idle();
    }

    /**
     * Each call takes one entry from the shadow's queue of started activities. A second call
     * therefore returns the next start, or fails on null.
     */
    private static Intent startedActivity(MainActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void applyListsLaunchersAndSendsMissingOneToStore() {
        // The packages must be registered before openApply, because the status assertion below
        // expects "Installed" only for the "apex" and "action" cards, and these are the names the
        // test pairs with them.
        install("com.anddoes.launcher");
        install("com.actionlauncher.playstore");
        MainActivity activity = openApply();
        ListView list = cards(activity);
        assertEquals(11, list.getAdapter().getCount());
        for (int i = 0; i < KEYS.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(text(activity, "apply" + KEYS[i]),
                    ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(text(activity, "apply" + KEYS[i] + "details"),
                    ((TextView) row.findViewById(R.id.content)).getText().toString());
            // The key is the assertion message, so a failing row names its card. Every key other
            // than the two installed ones must read "Not Installed".
            assertEquals(KEYS[i], KEYS[i].equals("apex") || KEYS[i].equals("action") ? "Installed" : "Not Installed",
                    ((TextView) row.findViewById(R.id.status)).getText().toString());
            assertEquals(KEYS[i], THUMBS[i], resId(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable()));
        }

        // Index 7 in KEYS is "nova", whose package is not installed here. The tap therefore opens
        // a not-found dialog instead of applying anything.
        tapCard(list, 7); // Nova, not installed
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.novanotfound), shadowOf(dialog).getTitle().toString());
        // The positive button must start a VIEW intent for the store page of that card's package
        // id.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.idle();
        Intent store = startedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.teslacoilsw.launcher",
                store.getDataString());
    }

    @Test
    public void installedLaunchersGetThemeByActivityOrBroadcast() {
        // Index 2 ("apex") and index 4 ("go") are the cards tapped below, so both their packages
        // are installed before the screen opens.
        install("com.anddoes.launcher");
        install("com.gau.go.launcherex");
        MainActivity activity = openApply();
        ListView list = cards(activity);

        // This card must start an activity with a SET_THEME action that carries this app's package
        // name as an extra, and it must show a toast.
        tapCard(list, 2); // Apex: an activity intent
        Intent apex = startedActivity(activity);
        assertEquals("com.anddoes.launcher.SET_THEME", apex.getAction());
        assertEquals(activity.getPackageName(), apex.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME"));
        assertEquals(activity.getString(R.string.applyapextoast), ShadowToast.getTextOfLatestToast());

        // This card sends a broadcast instead. The loop keeps the last broadcast with the expected
        // action and ignores any other broadcasts the app sent.
        tapCard(list, 4); // GO: a broadcast
        Intent go = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.gau.go.launcherex.MyThemes.mythemeaction".equals(sent.getAction())) {
                go = sent;
            }
        }
        assertNotNull(go);
        // getIntExtra defaults to 0, so a missing "type" extra fails against 1.
        assertEquals(1, go.getIntExtra("type", 0));
        assertEquals(activity.getPackageName(), go.getStringExtra("pkgname"));
        assertEquals(activity.getString(R.string.applygotoast), ShadowToast.getTextOfLatestToast());
        // startedActivity already consumed the activity started by the earlier tap, so null here
        // shows the broadcast path started no activity of its own.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adwAsksWhichVariantAndChecksThatOne() {
        // Only the base "adw" package is installed. The second variant offered by the dialog is
        // missing, so the two buttons lead to different outcomes.
        install("org.adw.launcher");
        MainActivity activity = openApply();
        ListView list = cards(activity);

        tapCard(list, 1);
        AlertDialog which = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.whichtoinstall), shadowOf(which).getTitle().toString());
        // The installed variant is applied through a chooser, so the SET_THEME intent is read from
        // the chooser's EXTRA_INTENT extra.
        which.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // ADW, installed
        Support.idle();
        Intent chooser = startedActivity(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent adw = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.adw.launcher.SET_THEME", adw.getAction());
        assertEquals(activity.getPackageName(), adw.getStringExtra("org.adw.launcher.theme.NAME"));
        assertEquals(activity.getString(R.string.applyadwtoast), ShadowToast.getTextOfLatestToast());

        // A second tap on the same card, this time choosing the uninstalled variant. It must show
        // a not-found dialog instead of a chooser, and that dialog's positive button opens the
        // variant's store page.
        tapCard(list, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // ADW EX
        Support.idle();
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.adwexnotfound), shadowOf(missing).getTitle().toString());
        missing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.idle();
        assertEquals("https://play.google.com/store/apps/details?id=org.adwfreak.launcher",
                startedActivity(activity).getDataString());
    }

    @Test
    public void helpShowsLauncherCardsAndExpandsSteps() {
        MainActivity activity = Support.startLicensed();
        Support.tapDrawer(activity, R.id.left_drawer, 6);
        assertTrue(Support.shown(activity) instanceof HelpFrag);
        Resources res = activity.getResources();
        String pkg = activity.getPackageName();
        ViewGroup nova = null;
        for (int i = 0; i < KEYS.length; i++) {
            // View ids are resolved from names such as "launcherdescription" + key. An unknown
            // name gives 0 and a null view, so the next line fails.
            TextView description = activity.findViewById(res.getIdentifier("launcherdescription" + KEYS[i], "id", pkg));
            assertEquals(text(activity, "about" + KEYS[i] + "1"), description.getText().toString());
            ViewGroup card = activity.findViewById(
                    res.getIdentifier("header_expand_custom_area_" + KEYS[i], "id", pkg));
            // Every card must be visible while its expandable text stays hidden until expanded.
            assertTrue(KEYS[i], card.isShown());
            TextView title = card.findViewById(R.id.header_card1);
            assertEquals(text(activity, "apply" + KEYS[i]), title.getText().toString());
            // The thumbnail is expected as the first child of the row that holds the title.
            ViewGroup row = (ViewGroup) title.getParent();
            assertEquals(KEYS[i], THUMBS[i], resId(((ImageView) row.getChildAt(0)).getDrawable()));
            assertTrue(KEYS[i], !card.findViewById(R.id.expand_text1).isShown());
            if (KEYS[i].equals("nova")) {
                nova = card;
            }
        }

        Button expand = null;
        // The expand button is found by type within the title row rather than by id. The loop
        // keeps the last Button it meets, and assertNotNull catches a row that has none.
        ViewGroup row = (ViewGroup) nova.findViewById(R.id.header_card1).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof Button) {
                expand = (Button) row.getChildAt(i);
            }
        }
        assertNotNull(expand);
        expand.performClick();
        // Expected texts for expand_text1 to expand_text9 in order, mixing shared steps
        // ("use_change_…") with ones specific to this card ("usenova_…").
        String[] steps = {"use", "use_change_dock", "usenova_dock", "use_change_wallpaper", "use_change_wallpaper2",
                "use_change_folder", "usenova_folder", "use_change_icons", "usenova_icons"};
        for (int i = 0; i < steps.length; i++) {
            TextView step = nova.findViewById(res.getIdentifier("expand_text" + (i + 1), "id", pkg));
            assertTrue(steps[i], step.isShown());
            assertEquals(text(activity, steps[i]), step.getText().toString());
        }
        // The tenth slot is unused on this card and must be INVISIBLE, which keeps its layout
        // space, rather than GONE.
        assertEquals(View.INVISIBLE, nova.findViewById(R.id.expand_text10).getVisibility());
        // A second click on the same button must collapse the steps again.
        expand.performClick();
        assertTrue(!nova.findViewById(R.id.expand_text1).isShown());
    }
}
