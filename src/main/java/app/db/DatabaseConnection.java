/*
 * Keeps an open count on one static instance; the helper, database and count are shared by all
 * callers, and every method holds the instance lock so changes to the count never interleave.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open database among its users: the first getDatabase opens it, and the last
 * closeDatabase closes it.
 */
public class DatabaseConnection {
    private static final DatabaseConnection instance = new DatabaseConnection();
    /**
     * setHelper must have run before the first getDatabase, because that call opens the database
     * through this helper.
     */
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    public static DatabaseConnection getInstance() {
        return instance;
    }

    /**
     * Each CallsBlacklistDatabase hands itself in when built; the newest opens the next connection.
     */
    public synchronized void setHelper(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public synchronized SQLiteDatabase getDatabase() {
        // The post-increment tests the old count, so only the call that takes it from 0 to 1
        // opens; a second call finds 1, raises it to 2 and reuses the open database.
        if (openCount++ == 0) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Pre-decrement: a count of 2 becomes 1 and leaves the database open; only the call that
        // brings it to 0 closes it.
        if (--openCount == 0) {
            database.close();
        }
    }
}
