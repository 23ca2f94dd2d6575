/*
 * Robolectric tests that start MainActivity through the Support helper, licensed or not, and drive
 * it as a user would: dialog buttons, drawer taps, home buttons, the back key and link buttons.
 * Results are checked through the shown fragment, the title, started intents, toasts and whether
 * the activity is finishing. The private helpers at the end compare view intents, press dialog
 * buttons and settle the main looper and the drawer animations.
 */
package com.dorritec.naxosflat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorritec.naxosflat.dialog.ChangelogDialog;
import com.dorritec.naxosflat.fragment.AboutFrag;
import com.dorritec.naxosflat.fragment.ContactFrag;
import com.dorritec.naxosflat.fragment.HelpFrag;
import com.dorritec.naxosflat.fragment.HomeFrag;
import com.dorritec.naxosflat.fragment.IconRequestFrag;
import com.dorritec.naxosflat.fragment.IconsFrag;
import com.dorritec.naxosflat.fragment.LauncherFrag;
import com.dorritec.naxosflat.fragment.LicenseFrag;
import com.dorritec.naxosflat.fragment.ScreensFrag;
import com.dorritec.naxosflat.fragment.SettingsFrag;
import com.dorritec.naxosflat.welcome.WelcomeBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 3: licence dialog, changelog, drawers, Home, Back, Contact and About, the tour. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * The app's package, used in the store links that the licence dialog and the drawer open.
     */
    private static final String PKG = "com.dorritec.naxosflat";

    /**
     * Uses a fresh unlicensed start for each dialog button. The negative button finishes the
     * activity, and the positive one opens the store page and finishes. The retry dialog's
     * positive button restarts the check without finishing.
     */
    @Test
    public void unlicensedStartShowsDialogWhoseButtonsQuitBuyAndRetry() {
        MainActivity quit = Support.start();
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(buy.isShowing());
        assertEquals(str(R.string.unlicensed_dialog_body), shadowOf(buy).getMessage().toString());
        assertEquals(str(R.string.buy_button), buy.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(buy, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(quit.isFinishing());

        MainActivity store = Support.start();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertView(shadowOf(store).getNextStartedActivity(), "http://market.android.com/details?id=" + PKG);
        assertTrue(store.isFinishing());

        MainActivity retry = Support.start();
        Fragment first = Support.shown(retry);
        retry.showDialog(1); // what LicenseFrag posts for Policy.RETRY
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.unlicensed_dialog_retry_body), shadowOf(again).getMessage().toString());
        click(again, AlertDialog.BUTTON_POSITIVE);
        Support.idle();
        assertTrue(Support.shown(retry) instanceof LicenseFrag);
        // A new LicenseFrag instance shows that the check ran again; the same instance would mean
        // the retry did nothing.
        assertNotSame(first, Support.shown(retry));
        assertFalse(retry.isFinishing());

        // A launcher's icon pick request does not get past the licence check either.
        MainActivity picker = Support.start(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON")).get();
        assertTrue(Support.shown(picker) instanceof LicenseFrag);
        assertEquals(str(R.string.unlicensed_dialog_body),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Only the first licensed start shows the changelog, tagged "Dialog", with version text 1.1
     * and three icons in order, and opens the left drawer. The second start is checked only for
     * the missing dialog and the Home screen.
     */
    @Test
    public void firstLicensedStartShowsHomeChangelogAndLeftDrawerOnlyOnce() {
        MainActivity activity = Support.startLicensed();
        Support.idle();
        assertTrue(Support.shown(activity) instanceof HomeFrag);
        ChangelogDialog log = (ChangelogDialog) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertTrue(log.getDialog().isShowing());
        assertEquals("1.1", ((TextView) log.getDialog().findViewById(R.id.changelog)).getText().toString());
        GridView grid = (GridView) log.getDialog().findViewById(R.id.icon_grid);
        // The adapter yields Integer drawable ids, unboxed here so the whole order can be compared
        // in one assertion.
        int[] icons = new int[grid.getAdapter().getCount()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = (Integer) grid.getAdapter().getItem(i);
        }
        assertArrayEquals(new int[] {R.drawable.camera, R.drawable.clock, R.drawable.calendar}, icons);
        // This goes through drawers, which runs the slide animation forward before the drawer
        // state is read.
        assertTrue(drawers(activity).isDrawerOpen(activity.findViewById(R.id.left_drawer)));

        MainActivity next = Support.startLicensed();
        assertTrue(Support.shown(next) instanceof HomeFrag);
        assertNull(next.getSupportFragmentManager().findFragmentByTag("Dialog"));
    }

    @Test
    public void drawerItemsReachTheirScreensOrLinks() {
        MainActivity activity = Support.startLicensed();
        // Each row is {drawer, number, expected fragment, expected title}. Home comes last: it is
        // the first screen and already shown, so testing it first would pass without the tap doing
        // anything.
        Object[][] screens = { // 103 (Wallpaper) is issue 5's
                {R.id.left_drawer, 2, LauncherFrag.class, "Apply"}, {R.id.left_drawer, 4, IconsFrag.class, "Icons"},
                {R.id.left_drawer, 5, IconRequestFrag.class, "Request Icons"}, {R.id.left_drawer, 6, HelpFrag.class, "Help"},
                {R.id.right_drawer, 1, ContactFrag.class, "Contact"}, {R.id.right_drawer, 2, AboutFrag.class, "About"},
                {R.id.right_drawer, 3, SettingsFrag.class, "Settings"}, {R.id.left_drawer, 1, HomeFrag.class, "Home"}};
        for (Object[] s : screens) {
            Support.tapDrawer(activity, (Integer) s[0], (Integer) s[1]);
            assertEquals(s[2], Support.shown(activity).getClass());
            assertEquals(s[3], activity.getTitle().toString());
        }
        String[][] links = {{"market://details?id=" + PKG, "Cannot Find Play Store to open"},
                {"https://play.google.com/store/apps/developer?id=Example+Themes", "Cannot Find Play Store to open"},
                {str(R.string.app_extrawall), "Cannot find link to open"}};
        // Right drawer numbers 4, 5 and 6 open links[0], [1] and [2]; for example, i = 0 taps 4
        // and expects the app's own store page.
        for (int i = 0; i < 3; i++) {
            Support.tapDrawer(activity, R.id.right_drawer, 4 + i);
            assertView(shadowOf(activity).getNextStartedActivity(), links[i][0]);
        }
        // From here on, the same three taps cannot start a view, so each must show its toast
        // instead. The first two toasts have the same text, which is why toasted clears after each
        // check.
        noAppTakesLinks();
        for (int i = 0; i < 3; i++) {
            Support.tapDrawer(activity, R.id.right_drawer, 4 + i);
            assertTrue(toasted(links[i][1]));
        }
    }

    /**
     * Each press starts with both drawers closed. button2 is expected to open the left drawer on
     * its first press and the right one on its second, so its target does not follow from the
     * drawers' state alone.
     */
    @Test
    public void homeButtonsOpenDrawersTourStoreLinksAndScreens() {
        MainActivity activity = Support.startLicensed();
        View left = activity.findViewById(R.id.left_drawer);
        View right = activity.findViewById(R.id.right_drawer);
        int[][] presses = {{R.id.drawer_arrow_left, 1}, {R.id.drawer_arrow_right, 2}, {R.id.button2, 1}, {R.id.button2, 2}};
        for (int[] p : presses) {
            drawers(activity).closeDrawers();
            activity.findViewById(p[0]).performClick();
            DrawerLayout layout = drawers(activity);
            assertEquals(p[1] == 1, layout.isDrawerOpen(left));
            assertEquals(p[1] == 2, layout.isDrawerOpen(right));
        }

        activity.findViewById(R.id.button1).performClick();
        Intent tour = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeBase.class.getName(), tour.getComponent().getClassName());
        // The tour is built from the captured intent, since Robolectric records started activities
        // but does not launch them.
        WelcomeBase welcome = Robolectric.buildActivity(WelcomeBase.class, tour).setup().get();
        TextView text = (TextView) welcome.findViewById(R.id.welcome_text);
        TextView next = (TextView) welcome.findViewById(R.id.welcome_next);
        String[] pages = welcome.getResources().getStringArray(R.array.welcome_pages);
        // Each pass checks the page before clicking. After pages.length clicks, the last click, on
        // the Done button, has finished the activity.
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], text.getText().toString());
            assertEquals(i == pages.length - 1 ? "Done" : "Next", next.getText().toString());
            assertFalse(welcome.isFinishing());
            next.performClick();
        }
        assertTrue(welcome.isFinishing());

        activity.findViewById(R.id.button3).performClick();
        assertView(shadowOf(activity).getNextStartedActivity(),
                "https://play.google.com/store/apps/details?id=net.nurik.roman.muzei");
        activity.findViewById(R.id.button5).performClick();
        assertView(shadowOf(activity).getNextStartedActivity(),
                "https://play.google.com/store/apps/details?id=com.dorritec.naxosflatskin");
        // With no app to take the links, the two buttons show different toasts.
        noAppTakesLinks();
        activity.findViewById(R.id.button3).performClick();
        assertTrue(toasted("Cannot Find Play Store to open"));
        activity.findViewById(R.id.button5).performClick();
        assertTrue(toasted("Cannot Find Naxos Flat UI on Play Store"));

        activity.findViewById(R.id.button4).performClick();
        // ScreensFrag is shown only after posted work runs, hence the idle.
        Support.idle();
        assertTrue(Support.shown(activity) instanceof ScreensFrag);
    }

    /**
     * The first Back shows a toast instead of leaving. A 2100 ms wait is past the two-second
     * window, while 1800 ms is inside it, so only the third press finishes.
     */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Support.startLicensed();
        activity.onBackPressed();
        assertTrue(toasted(str(R.string.back_twice)));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed(); // the count was reset: a toast again, not an exit
        assertTrue(toasted(str(R.string.back_twice)));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sending is tried with text and with an empty field. Both open a chooser around ACTION_SEND
     * to the app's address with the typed text, and the field is empty afterwards. Then each
     * Contact and About button must open its link.
     */
    @Test
    public void contactSendsMailAndLinksAndAboutLinks() {
        MainActivity activity = Support.startLicensed();
        Support.tapDrawer(activity, R.id.right_drawer, 1);
        EditText field = (EditText) activity.findViewById(R.id.editText);
        for (String typed : new String[] {"Hello there", ""}) {
            field.setText(typed);
            activity.findViewById(R.id.button).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[] {str(R.string.app_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals(typed, mail.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("", field.getText().toString());
        }
        // contact[i] pairs with contactLinks[i]; about and aboutLinks below pair the same way.
        int[] contact = {R.id.website, R.id.gplus, R.id.twitter, R.id.facebook};
        int[] contactLinks = {R.string.app_website, R.string.app_gplus, R.string.app_twitter, R.string.app_facebook};
        for (int i = 0; i < contact.length; i++) {
            activity.findViewById(contact[i]).performClick();
            assertView(shadowOf(activity).getNextStartedActivity(), str(contactLinks[i]));
        }

        Support.tapDrawer(activity, R.id.right_drawer, 2);
        int[] about = {R.id.visitbigdxblog, R.id.visitbigdxthemes, R.id.followbigdx, R.id.gplusbigdx};
        String[] aboutLinks = {"http://www.theme-blog.example/", "market://search?q=pub:sample+publisher",
                "http://www.twitter.com/sampletheme", "https://plus.google.com/u/0/communities/000000000000000000000"};
        for (int i = 0; i < about.length; i++) {
            activity.findViewById(about[i]).performClick();
            assertView(shadowOf(activity).getNextStartedActivity(), aboutLinks[i]);
        }
    }

    /**
     * Strings come from the running application's resources, so they match what the activity
     * shows.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Whether a toast with this text was shown since the last call (other toasts, such as the
     *  wallpaper manifest's load failure, may come in between). */
    private static boolean toasted(String text) {
        boolean shown = ShadowToast.showedToast(text);
        ShadowToast.reset();
        return shown;
    }

    /**
     * Checks only the action and the data string; extras, flags and target are not compared.
     */
    private static void assertView(Intent intent, String uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * Idling runs whatever the click posted to the main looper before the caller checks the
     * result.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From now on, startActivity of an intent no installed app takes throws, as on a device. */
    private static void noAppTakesLinks() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Lets the drawers finish sliding and returns their layout. */
    private static DrawerLayout drawers(MainActivity activity) {
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Thirty steps of 20 ms give the animation 600 ms of main-looper time, and computeScroll
        // advances the slide at each step.
        for (int i = 0; i < 30; i++) {
            layout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return layout;
    }
}
