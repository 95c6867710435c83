/*
 * Robolectric tests for the blacklist and whitelist screens. They cover the database's rows
 * surviving AppHelper's copy step, the two list tabs in Main and the standalone BlackListActivity
 * and WhiteListActivity, the add dialog's three routes, and the typed-number and picker screens.
 * Each screen learns its table from the "table_name" string extra. Tests check what was written by
 * reading the table back through the database field, so each test sets that field before calling
 * numbers.
 */
package com.tortenia.callblocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.db.CallsBlacklistDatabase;
import app.model.CallLogEntry;
import app.model.PhoneNumberEntry;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Stays null until a test assigns it, and numbers dereferences it, so every test that calls
     * numbers must set it first.
     */
    CallsBlacklistDatabase database;

    @Before
    public void setUp() {
        // PhoneData.people is static, so without clearing it, contacts added by an earlier test
        // would still answer this test's contact and call log queries.
        PhoneData.reset();
    }

    /**
     * Reads the table back as plain number strings in the order getNumbers returns them. The
     * assertions expect the most recently inserted number first: inserting 5550100 and then
     * 5550111 reads back as [5550111, 5550100].
     */
    private ArrayList<String> numbers(String table) {
        ArrayList<String> numbers = new ArrayList<>();
        for (Object entry : database.getNumbers(RuntimeEnvironment.getApplication(), table)) {
            numbers.add(((PhoneNumberEntry) entry).getPhoneNumber());
        }
        return numbers;
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, String table) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("table_name", table);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns four root views in a fixed order: the blacklist tab, the whitelist tab,
     * BlackListActivity and WhiteListActivity. The tables arrays in the tests follow the same
     * order, index for index.
     */
    private static View[] listScreens() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.viewPager.setCurrentItem(2);
        // Idling the main looper lets the pager settle on page 2. The next lines rely on the
        // fragments for items 1 and 2 having views by then.
        shadowOf(Looper.getMainLooper()).idle();
        TabPagerAdapter tabs = (TabPagerAdapter) main.viewPager.getAdapter();
        return new View[]{tabs.getItem(1).getView(), tabs.getItem(2).getView(),
                Robolectric.buildActivity(BlackListActivity.class).setup().get().getWindow().getDecorView(),
                Robolectric.buildActivity(WhiteListActivity.class).setup().get().getWindow().getDecorView()};
    }

    @Test
    public void bundledDatabaseOnFreshInstallKeepsWhatIsAddedAndRemoved() {
        Robolectric.buildActivity(Main.class).setup();
        CallsBlacklistDatabase fresh = database = new CallsBlacklistDatabase(RuntimeEnvironment.getApplication());
        fresh.insertNumber("5550100", "blacklist");
        fresh.insertNumber("5550111", "blacklist");
        fresh.insertNumber("5550122", "whitelist");
        fresh.insertLog("1000", "5550100", 0);
        // The database file already exists at this point, so the assertions below show that the
        // copy keeps it along with the rows inserted above.
        new AppHelper(RuntimeEnvironment.getApplication()).copyDatabaseIfMissing(RuntimeEnvironment.getApplication());

        assertEquals(java.util.Arrays.asList("5550111", "5550100"), numbers("blacklist"));
        assertEquals(java.util.Arrays.asList("5550122"), numbers("whitelist"));
        CallLogEntry log = (CallLogEntry) fresh.getLogs(RuntimeEnvironment.getApplication()).get(0);
        // The log date was inserted as the string "1000" and comes back as 1000 epoch
        // milliseconds.
        assertEquals(1000, log.getDate().getTime());
        assertEquals("5550100", log.getPhoneNumber());

        assertTrue(fresh.removeNumber("5550100", "blacklist"));
        assertEquals(java.util.Arrays.asList("5550111"), numbers("blacklist"));
        assertTrue(fresh.clearLogs());
        assertTrue(fresh.getLogs(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void listTabsAndScreensShowNamesAndDeleteCheckedEntries() {
        PhoneData.has("Alice", "5550100");
        database = PhoneData.database();
        for (String table : new String[]{"blacklist", "whitelist"}) {
            // 5550100 goes in last so that it is row 0. It matches Alice and shows her name, while
            // row 1 (5550199) has no contact and shows the bare number in the name field.
            database.insertNumber("5550199", table);
            database.insertNumber("5550100", table);
        }
        String[] tables = {"blacklist", "whitelist", "blacklist", "whitelist"};
        View[] screens = listScreens();
        for (int i = 0; i < screens.length; i++) {
            ListView list = screens[i].findViewById(R.id.listView);
            View delete = screens[i].findViewById(R.id.fab_delete);
            assertEquals(View.GONE, delete.getVisibility());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Alice", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
            assertEquals("5550199", ((TextView) list.getAdapter().getView(1, null, list)
                    .findViewById(R.id.contact_name)).getText().toString());

            // Checking a row is what makes the delete button appear. Deleting then removes only
            // the checked row and hides the button again.
            list.performItemClick(row, 0, 0);
            assertEquals(View.VISIBLE, delete.getVisibility());
            delete.performClick();
            assertEquals(View.GONE, delete.getVisibility());
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(java.util.Arrays.asList("5550199"), numbers(tables[i]));
            // Re-inserting 5550100 restores the starting state, because screens 0 and 2 share the
            // blacklist table and screens 1 and 3 share the whitelist table.
            database.insertNumber("5550100", tables[i]);
        }
    }

    @Test
    public void addButtonsOfferCallLogContactsAndTypedNumber() {
        View[] screens = listScreens();
        String[] tables = {"blacklist", "whitelist", "blacklist", "whitelist"};
        Class<?>[] sources = {CallLogsActivity.class, ContactsActivity.class, ManuallyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            for (int choice = 0; choice < 3; choice++) {
                // Each click opens a new dialog, and getLatestDialog returns that one. The three
                // list positions map to the call log, contacts and typed-number screens in the
                // order of sources.
                screens[i].findViewById(R.id.fab_add).performClick();
                ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                assertEquals(3, options.getAdapter().getCount());
                options.performItemClick(null, choice, choice);
                // getNextStartedActivity takes the oldest queued intent off the queue, so each
                // pass sees only the intent its own click started.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(sources[choice].getName(), started.getComponent().getClassName());
                assertEquals(tables[i], started.getStringExtra("table_name"));
            }
        }
    }

    @Test
    public void typedNumberIsAddedOnceAndEmptyOrRepeatedOnlyClearsTheField() {
        database = PhoneData.database();
        ManuallyActivity typing = open(ManuallyActivity.class, "blacklist");
        EditText input = typing.findViewById(R.id.input_number);
        // Done stays hidden while the field is empty and appears as soon as text is typed.
        assertEquals(View.GONE, typing.doneButton.getVisibility());
        input.setText("5550100");
        assertEquals(View.VISIBLE, typing.doneButton.getVisibility());
        typing.doneButton.performClick();
        assertTrue(typing.isFinishing());
        assertEquals(java.util.Arrays.asList("5550100"), numbers("blacklist"));

        // A number already in the table and an empty field both keep the screen open, clear the
        // field and hide Done again. The table still holds the single 5550100 afterwards.
        for (String text : new String[]{"5550100", ""}) {
            typing = open(ManuallyActivity.class, "blacklist");
            input = typing.findViewById(R.id.input_number);
            input.setText(text);
            typing.doneButton.performClick();
            assertFalse(typing.isFinishing());
            assertEquals("", input.getText().toString());
            assertEquals(View.GONE, typing.doneButton.getVisibility());
        }
        assertEquals(java.util.Arrays.asList("5550100"), numbers("blacklist"));
    }

    @Test
    public void pickersAddCheckedNumbersToTheNamedTable() {
        // Alice's number carries a dash. The whitelist assertion below expects it to be stored
        // without the dash, as 5550100.
        PhoneData.has("Alice", "555-0100");
        PhoneData.has("Bob", "5550111");
        database = PhoneData.database();
        database.insertNumber("5550100", "blacklist");

        CallLogsActivity callLog = open(CallLogsActivity.class, "whitelist");
        ListView list = callLog.findViewById(R.id.listView);
        // Both people appear in the call log, because PhoneData answers the call log query from
        // the same list as the contacts query.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        callLog.findViewById(R.id.fab_done).performClick();
        assertTrue(callLog.isFinishing());
        assertEquals(java.util.Arrays.asList("5550100"), numbers("whitelist"));

        ContactsActivity contacts = open(ContactsActivity.class, "blacklist");
        list = contacts.findViewById(R.id.listView);
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(i == 0 ? "Alice" : "Bob", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
            list.performItemClick(row, i, i);
        }
        contacts.findViewById(R.id.fab_done).performClick();
        // Both contacts were checked, but 5550100 was already in the blacklist, so the table ends
        // up with only one new row, 5550111, listed first.
        assertEquals(java.util.Arrays.asList("5550111", "5550100"), numbers("blacklist"));
        // A picker's done button also starts CallBlockService.
        assertEquals(CallBlockService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
    }
}
