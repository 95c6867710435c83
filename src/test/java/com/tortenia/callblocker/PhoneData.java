/*
 * Tests call reset from @Before, then has for each person before opening a screen, and database to
 * reach the app's own database. query answers the contacts, call log and phone lookup requests
 * from the one shared people list.
 */
package com.tortenia.callblocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.db.CallsBlacklistDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the phone's contacts and call log (one list of name and number pairs, answered
 * for whatever columns are asked), the app's database as Main sets it up, and the running
 * services list that the phone reports.
 */
public class PhoneData extends ContentProvider {
    /**
     * Static, so every provider instance that has registers reads the same rows. Each entry is a
     * name and a number pair.
     */
    static final List<String[]> people = new ArrayList<>();

    static void has(String name, String number) {
        // The same class is registered under both the contacts and call log authorities, and it is
        // registered again on each call.
        Robolectric.setupContentProvider(PhoneData.class, "com.android.contacts");
        Robolectric.setupContentProvider(PhoneData.class, "call_log");
        people.add(new String[]{name, number});
    }

    static void reset() {
        people.clear();
    }

    static CallsBlacklistDatabase database() {
        Application app = RuntimeEnvironment.getApplication();
        // The bundled database is copied only when the file is missing. Later calls in the same
        // test therefore keep the rows earlier calls inserted.
        new AppHelper(app).copyDatabaseIfMissing(app);
        return new CallsBlacklistDatabase(app);
    }

    static void serviceRunning() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, CallBlockService.class);
        // Replaces the reported services with a list holding only CallBlockService.
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] person : people) {
            if (uri.getPath().startsWith("/phone_lookup/") && !uri.getLastPathSegment().equals(person[1])) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].contains("name") ? person[0] : person[1];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts, deletes and updates change nothing, so these tests can only change people through
     * has and reset.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
