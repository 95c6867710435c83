/*
 * Robolectric tests for Main as the home screen starts it. They cover the tab titles, the header
 * row that turns blocking and CallBlockService off and on, drawer and options-menu navigation, the
 * back-press dialog sequence, and the block logs tab. The back-press tests relaunch Main several
 * times within one test, and each launch sees the preferences the previous one wrote in
 * AppHelper.prefs.
 */
package com.tortenia.callblocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import app.db.CallsBlacklistDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        PhoneData.reset();
    }

    private static Main launch() {
        // The intent comes from the package manager, so this test fails unless the manifest's
        // launcher entry points at Main.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tortenia.callblocker");
        return Robolectric.buildActivity(Main.class, launch).setup().get();
    }

    /** The README's start command: Main from its launcher intent, as the home screen starts it. */
    @Test
    public void launcherOpensMainWithTabsAndDrawer() {
        Main main = launch();
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.append(tabs.getTabAt(i).getText()).append(i < tabs.getTabCount() - 1 ? " | " : "");
        }
        System.out.println("Main shows tabs: " + shown);
        assertEquals("BLOCK LOGS | BLOCK LIST | WHITE LIST", shown.toString());
        assertTrue(main.blockSwitch.isChecked());
        assertTrue(main.adView.isShown());
    }

    @Test
    public void headerRowTurnsBlockingOffAndOn() {
        Main main = launch();
        // The service is created and PhoneData.serviceRunning makes the activity manager list it
        // as running, so the first header click finds it running and it stops itself.
        CallBlockService service = Robolectric.buildService(CallBlockService.class).create().get();
        PhoneData.serviceRunning();

        main.findViewById(R.id.header_list).performClick();
        assertFalse(main.blockSwitch.isChecked());
        // Each getBoolean default is the opposite of the expected value, so a missing "block_call"
        // key also fails the assertion.
        assertFalse(AppHelper.prefs.getBoolean("block_call", true));
        assertTrue(shadowOf(service).isStoppedBySelf());

        main.findViewById(R.id.header_list).performClick();
        assertTrue(main.blockSwitch.isChecked());
        assertTrue(AppHelper.prefs.getBoolean("block_call", false));
        assertEquals(CallBlockService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void drawerAndOptionsMenuOpenWhatTheyName() {
        Main main = launch();
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        // The drawer items select pager pages: the white list is page 2 and the block logs are
        // page 0. The settings item and the options menu both start Settings.
        navigation.getMenu().performIdentifierAction(R.id.nav_white_list, 0);
        assertEquals(2, main.viewPager.getCurrentItem());
        navigation.getMenu().performIdentifierAction(R.id.nav_block_logs, 0);
        assertEquals(0, main.viewPager.getCurrentItem());
        navigation.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idling runs whatever back press posted to the main looper before the latest dialog is read.
     */
    private static AlertDialog pressBack(Main main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click lets the posted finish and activity starts run before the assertions.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsRateDialogAndEachButtonActs() {
        Main main = launch();
        AlertDialog rate = pressBack(main);
        assertEquals("Rate us", rate.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(rate, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        assertEquals("https://play.google.com/store/apps/details?id=com.tortenia.callblocker",
                shadowOf(main).getNextStartedActivity().getDataString());
        // After the rate button, isRateMeDialogStyle is false, so the next launch's back dialog
        // offers "More apps" instead.
        assertFalse(AppHelper.prefs.getBoolean("isRateMeDialogStyle", true));

        main = launch();
        AlertDialog market = pressBack(main);
        assertEquals("More apps", market.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(market, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search"));

        main = launch();
        // The positive button only finishes and leaves exitPrompt true. The negative button
        // finishes and sets exitPrompt to false.
        press(pressBack(main), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertTrue(AppHelper.prefs.getBoolean("exitPrompt", true));

        main = launch();
        press(pressBack(main), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertFalse(AppHelper.prefs.getBoolean("exitPrompt", true));

        main = launch();
        // With exitPrompt false, back creates no new dialog: the latest dialog is still the one
        // from before, and Main finishes at once.
        AlertDialog shownBefore = (AlertDialog) ShadowDialog.getLatestDialog();
        assertSame(shownBefore, pressBack(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void blockLogsTabListsBlockedCallsAndClearsThem() {
        PhoneData.has("Alice", "5550100");
        CallsBlacklistDatabase database = PhoneData.database();
        database.insertLog("1000", "5550100", 0);
        Main main = launch();

        CallLogsFragment logs = (CallLogsFragment) ((TabPagerAdapter) main.viewPager.getAdapter()).getItem(0);
        ListView list = logs.getView().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The row joins the contact name with the number in parentheses. The log's date string
        // "1000" is shown as 1000 epoch milliseconds in the device's default date-time format.
        assertEquals("Alice (5550100)", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(java.text.DateFormat.getDateTimeInstance().format(new java.util.Date(1000)),
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        logs.getView().findViewById(R.id.clear_logs).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(database.getLogs(main).isEmpty());
    }
}
