/*
 * Tests the icon browser (left drawer position 4), the pick mode entered when a launcher starts
 * the activity with a pick action, and icon search through the app's suggestion provider. Before
 * each test the setup waits for the startup icon loader and resets the static ClickBoolean and
 * LoadBoolean flags, so one test's flags do not carry into the next. Expected icons come from the
 * string arrays in ARRAYS, turned into drawable ids by name. assertAnswered confirms a pick:
 * RESULT_OK, a bitmap, a shortcut icon resource, and a finishing activity. The controller field
 * holds the last activity started through launch(), so tests can recreate it or deliver new
 * intents to it.
 */
package com.dorritec.naxosflat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;

import com.dorritec.naxosflat.fragment.IconsFrag;
import com.dorritec.naxosflat.fragment.icons.ClickBoolean;
import com.dorritec.naxosflat.fragment.icons.LoadBoolean;
import com.dorritec.naxosflat.fragment.icons.fragment.Icons_base;
import com.dorritec.naxosflat.fragment.icons.fragment.Icons_docks;
import com.dorritec.naxosflat.icons.core.IconLoad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Issue 6: the icon screen, picking an icon for a launcher, and the icon search. */
@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    /**
     * One of three actions the tests use to put the activity into pick mode.
     */
    private static final String PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";
    /**
     * Index i is the array expected on pager tab i: six grid tabs, followed by the docks tab at
     * position 6.
     */
    private static final int[] ARRAYS = {R.array.icon_pack_new, R.array.icon_pack_apps,
            R.array.icon_pack_games, R.array.icon_pack_google, R.array.icon_pack_system,
            R.array.icon_pack_misc, R.array.dock_pack};
    /**
     * Only launch() sets this field. Activities from Support.startLicensed() without an intent
     * cannot be recreated or sent new intents through it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void iconListsLoaded() throws Exception {
        // ThemeApp.onCreate has started the icon loader; a fresh process's flags otherwise.
        IconLoad.aTaskIcons.get();
        // Both flags start false in every test, whatever earlier tests left behind.
        ClickBoolean.setValue(false);
        LoadBoolean.setValue(false);
    }

    @Test
    public void drawerIconsShowsSevenTitledTabsOfTheIconArrays() {
        MainActivity a = Support.startLicensed();
        Support.tapDrawer(a, R.id.left_drawer, 4);
        assertTrue(Support.shown(a) instanceof IconsFrag);
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // Seven tabs are expected, and each tab's title must come from the matching icon_section
        // string.
        assertEquals(7, pager.getAdapter().getCount());
        int[] titles = {R.string.icon_section1, R.string.icon_section2, R.string.icon_section3,
                R.string.icon_section4, R.string.icon_section5, R.string.icon_section6, R.string.icon_section7};
        for (int i = 0; i < 7; i++) {
            assertEquals(a.getString(titles[i]), pager.getAdapter().getPageTitle(i));
            Fragment page = page(a, i);
            // Tabs 0 to 5 are Icons_base grids and tab 6 is an Icons_docks list. Both adapters
            // hand out Integer drawable ids, which are compared in order with the tab's array.
            ListAdapter items = i < 6 ? ((Icons_base) page).getGridView().getAdapter()
                    : ((Icons_docks) page).getListAdapter();
            List<Integer> shown = new ArrayList<>();
            for (int k = 0; k < items.getCount(); k++) {
                shown.add((Integer) items.getItem(k));
            }
            assertEquals(ids(ARRAYS[i]), shown);
        }
    }

    @Test
    public void turnedBeforeTheIconListsAreBackTabsKeepTheirIcons() {
        // Started through launch() so the controller can recreate the activity below.
        MainActivity a = launch(new Intent(Intent.ACTION_MAIN));
        Support.tapDrawer(a, R.id.left_drawer, 4);
        // Showing the docks tab makes the pager hold fragments for positions 5 and 6, which the
        // recreated activity restores and the tag lookups below find.
        page(a, 6);
        ArrayList<Integer> docks = IconLoad.getDocks();
        // The finally block puts the dock list back even if an assertion fails, so later tests
        // still see it.
        IconLoad.setDocks(null); // as in a new process whose loader has not finished
        try {
            controller.recreate();
            Support.idle();
            a = controller.get();
            FragmentManager tabs = Support.shown(a).getChildFragmentManager();
            // The tags follow the pager adapter's naming: "android:switcher:" + pager id + ":" +
            // position.
            Icons_base misc = (Icons_base) tabs.findFragmentByTag("android:switcher:" + R.id.pager + ":5");
            Icons_docks dock = (Icons_docks) tabs.findFragmentByTag("android:switcher:" + R.id.pager + ":6");
            // The restored tabs must still show the first icon of their arrays, even though the
            // loader's dock list is null.
            assertEquals(ids(ARRAYS[5]).get(0), misc.getGridView().getAdapter().getItem(0));
            assertEquals(ids(ARRAYS[6]).get(0), dock.getListAdapter().getItem(0));
        } finally {
            IconLoad.setDocks(docks);
        }
    }

    @Test
    public void pickModeTapAnswersTheLauncherWithThatIcon() {
        // Actions and pages pair by index, so each pick action is tried on a different tab,
        // including the docks tab.
        String[] actions = {PICK_ICON, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK};
        int[] pages = {0, 3, 6};
        for (int i = 0; i < 3; i++) {
            MainActivity a = launch(new Intent(actions[i]));
            assertTrue(Support.shown(a) instanceof IconsFrag);
            tapFirstIcon(a, pages[i]);
            assertAnswered(a, ids(ARRAYS[pages[i]]).get(0));
        }
    }

    @Test
    public void outsidePickModeATapDoesNothing() {
        // A plain start is not in pick mode. A tap must leave the activity running with the
        // default RESULT_CANCELED.
        MainActivity a = Support.startLicensed();
        Support.tapDrawer(a, R.id.left_drawer, 4);
        tapFirstIcon(a, 0);
        tapFirstIcon(a, 6);
        assertFalse(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        // A launcher picked an icon earlier in this process; the user then opens the app itself.
        tapFirstIcon(launch(new Intent(PICK_ICON)), 0);
        a = launch(new Intent(Intent.ACTION_MAIN));
        Support.tapDrawer(a, R.id.left_drawer, 4);
        tapFirstIcon(a, 0);
        assertFalse("a plain start must not be in pick mode", a.isFinishing());
    }

    @Test
    public void searchGivesIconsByPrefixAndAnswersOnlyAPicker() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Advances the parser until it reaches the "searchable" start tag. getName returns null
        // for events that are not tags, such as the document start.
        XmlResourceParser xml = c.getResources().getXml(R.xml.searchable);
        while (xml.getName() == null || !xml.getName().equals("searchable")) {
            xml.next();
        }
        String ns = "http://schemas.android.com/apk/res/android";
        // Builds the suggestion uri as the search framework does: the declared authority followed
        // by SUGGEST_URI_PATH_QUERY.
        Uri suggest = Uri.parse("content://" + xml.getAttributeValue(ns, "searchSuggestAuthority")
                + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = xml.getAttributeValue(ns, "searchSuggestSelection");
        String intentData = xml.getAttributeValue(ns, "searchSuggestIntentData");
        assertEquals(Intent.ACTION_VIEW, xml.getAttributeValue(ns, "searchSuggestIntentAction"));

        Set<String> names = new HashSet<>();
        String calendarId = null;
        try (Cursor s = c.getContentResolver().query(suggest, null, selection, new String[] {"ca"}, null)) {
            // Positions the cursor before the first row so that moveToNext visits every row.
            s.moveToPosition(-1);
            while (s.moveToNext()) {
                String name = s.getString(s.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1));
                names.add(name);
                // Each suggestion's text is a drawable name, and its icon column must hold that
                // drawable's id.
                assertEquals(drawable(name), s.getInt(s.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1)));
                if (name.equals("calendar")) {
                    calendarId = s.getString(s.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
                }
            }
        }
        // Exactly these four names must match the prefix "ca", with no others.
        assertEquals(new HashSet<>(java.util.Arrays.asList("camera", "calendar", "calculator", "cards")), names);
        // "amer" occurs inside "camera" but is not a prefix, so the provider must return null
        // rather than a cursor.
        assertNull("only names starting with the query",
                c.getContentResolver().query(suggest, null, selection, new String[] {"amer"}, null));

        // Choosing a suggestion: the search UI sends ACTION_VIEW to the running singleTop activity.
        Intent chosen = new Intent(Intent.ACTION_VIEW, Uri.parse(intentData + "/" + calendarId));
        MainActivity picker = launch(new Intent(PICK_ICON));
        // newIntent delivers the suggestion to the running picker, which must answer with the
        // calendar drawable.
        controller.newIntent(chosen);
        Support.idle();
        assertAnswered(picker, drawable("calendar"));

        // The same suggestion sent to a plain start must only produce a toast, leaving the
        // activity running.
        MainActivity plain = launch(new Intent(Intent.ACTION_MAIN));
        controller.newIntent(chosen);
        Support.idle();
        assertEquals("To select icons from search you need to choose \"Select Picture\" when "
                + "changing icons on homescreen", ShadowToast.getTextOfLatestToast());
        assertFalse(plain.isFinishing());
    }

    @Test
    public void pickerPagerWaitsForTheIconLists() {
        // The loader's lists are saved and nulled so the picker starts as if loading were
        // unfinished. The finally block restores them whatever happens.
        ArrayList<Integer> apps = IconLoad.getIconsApps();
        ArrayList<Integer> docks = IconLoad.getDocks();
        IconLoad.setIconsApps(null);
        IconLoad.setDocks(null);
        try {
            MainActivity a = launch(new Intent(PICK_ICON));
            ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
            // While the lists are missing, the load flag is set and the pager has no adapter yet.
            assertTrue(LoadBoolean.getValue());
            assertNull(pager.getAdapter());
            IconLoad.setIconsApps(apps);
            IconLoad.setDocks(docks);
            // After the lists are restored, idling must attach the seven-page adapter and clear
            // the flag.
            Support.idle();
            assertEquals(7, pager.getAdapter().getCount());
            assertFalse(LoadBoolean.getValue());
        } finally {
            IconLoad.setIconsApps(apps);
            IconLoad.setDocks(docks);
        }
    }

    /** Starts MainActivity (licensed) with intent, as a launcher or the home screen would. */
    private MainActivity launch(Intent intent) {
        // Keeps the controller so the test can later recreate the activity or send it a new
        // intent.
        controller = Support.startLicensed(intent);
        return controller.get();
    }

    /** Shows tab position of the icon pager and returns its fragment. */
    private static Fragment page(MainActivity a, int position) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // Switches tabs without animation, then runs the main looper so the tab's fragment is
        // attached before its tag lookup.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return Support.shown(a).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** Taps the first icon of a tab as a user does: the overlay of a grid cell, the image of a dock. */
    private static void tapFirstIcon(MainActivity a, int position) {
        // Taps the first laid-out child of the tab. On position 6 it taps wp_thumb, and on every
        // other position the overlay.
        Fragment page = page(a, position);
        View first = page instanceof Icons_docks ? ((Icons_docks) page).getListView().getChildAt(0)
                : ((Icons_base) page).getGridView().getChildAt(0);
        first.findViewById(position == 6 ? R.id.wp_thumb : R.id.overlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAnswered(MainActivity a, int icon) {
        // A pick must answer RESULT_OK with both a bitmap extra and a shortcut icon resource
        // naming the same drawable, and it must then finish the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getParcelableExtra("icon") instanceof Bitmap);
        Intent.ShortcutIconResource res = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(a.getResources().getResourceName(icon), res.resourceName);
        assertTrue(a.isFinishing());
    }

    private static int drawable(String name) {
        Context c = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, which the assertion turns into a message
        // naming the drawable.
        int id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        assertTrue("no drawable " + name, id != 0);
        return id;
    }

    private static List<Integer> ids(int array) {
        List<Integer> ids = new ArrayList<>();
        // Converts each name in the string array to its drawable id, in array order. An empty
        // array fails, so a tab check can never pass on nothing.
        for (String name : RuntimeEnvironment.getApplication().getResources().getStringArray(array)) {
            ids.add(drawable(name));
        }
        assertFalse(ids.isEmpty());
        return ids;
    }
}
