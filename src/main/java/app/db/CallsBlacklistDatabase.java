/*
 * Stores phone numbers and a log of calls or messages in the SQLite database "callsblacklistdb"
 * and reads them back as model objects. The constructor registers this helper with the
 * DatabaseConnection singleton. Every method then gets the database from that singleton and calls
 * closeDatabase before returning, so the constructor must run first. Number lists use whatever
 * table name the caller passes, while log rows always go to "logs".
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.CallLogEntry;
import app.model.PhoneNumberEntry;

import com.tortenia.callblocker.AppHelper;

import java.util.ArrayList;
import java.util.Date;

public class CallsBlacklistDatabase extends SQLiteOpenHelper {
    public CallsBlacklistDatabase(Context context) {
        super(context, "callsblacklistdb", null, 1);
        // Registers this helper with the shared connection, which every method below uses instead
        // of opening the database itself.
        DatabaseConnection.getInstance().setHelper(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only when the version increases, this drops the timer table and reruns onCreate, which
        // issues no statements.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS timer");
            onCreate(db);
        }
    }

    public long insertNumber(String phoneNumber, String tableName) {
        SQLiteDatabase db = DatabaseConnection.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("phone_number", phoneNumber);
        // insert returns the new row id, or -1 when the insert fails.
        long insert = db.insert(tableName, null, cv);
        DatabaseConnection.getInstance().closeDatabase();
        return insert;
    }

    public long insertLog(String date, String phoneNumber, int callsOrSms) {
        SQLiteDatabase db = DatabaseConnection.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        // The date is stored as given, but getLogs parses this column with Long.parseLong as epoch
        // milliseconds, so callers must pass a numeric string.
        cv.put("dated", date);
        cv.put("phone_number", phoneNumber);
        cv.put("calls_or_sms", callsOrSms);
        long insert = db.insert("logs", null, cv);
        DatabaseConnection.getInstance().closeDatabase();
        return insert;
    }

    public ArrayList getLogs(Context context) {
        ArrayList list = new ArrayList();

        try {
            Cursor c = DatabaseConnection.getInstance().getDatabase().query("logs", null, null, null, null, null, null);
            if(c != null) {
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndex("id"));
                    // A stored value such as "60000" becomes a Date 60000 ms after the epoch; a
                    // non-numeric value throws and lands in the catch below.
                    long time = Long.parseLong(c.getString(c.getColumnIndex("dated")));
                    Date date = new Date(time);
                    String phoneNumber = c.getString(c.getColumnIndex("phone_number"));
                    int callsOrSms = c.getInt(c.getColumnIndex("calls_or_sms"));
                    CallLogEntry e = new CallLogEntry(id, date, phoneNumber, callsOrSms);
                    list.add(e);
                }
            }
            if(c != null) {
                c.close();
            }
            DatabaseConnection.getInstance().closeDatabase();
        } catch (Exception e) {
            AppHelper.showToast(context, e.getMessage());
            DatabaseConnection.getInstance().closeDatabase();
        }

        return list;
    }

    public ArrayList getNumbers(Context context, String tableName) {
        ArrayList list = new ArrayList();

        try {
            // Rows come back in descending id order, so the highest id is first.
            Cursor c = DatabaseConnection.getInstance().getDatabase().query(tableName, null, null, null, null, null, "id DESC");
            if(c != null) {
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndex("id"));
                    String phoneNumber = c.getString(c.getColumnIndex("phone_number"));
                    PhoneNumberEntry ce = new PhoneNumberEntry(id, phoneNumber);
                    list.add(ce);
                }
            }
            if(c != null) {
                c.close();
            }
            DatabaseConnection.getInstance().closeDatabase();
        } catch (Exception e) {
            AppHelper.showToast(context, e.getMessage());
            DatabaseConnection.getInstance().closeDatabase();
        }

        return list;
    }

    public boolean clearLogs() {
        SQLiteDatabase db = DatabaseConnection.getInstance().getDatabase();
        // delete reports how many rows it removed, so clearing an already empty table returns
        // false.
        boolean successDelete = db.delete("logs", null, null) > 0;
        DatabaseConnection.getInstance().closeDatabase();
        return successDelete;
    }

    public boolean removeNumber(String id, String tableName) {
        boolean successDelete;
        SQLiteDatabase db = DatabaseConnection.getInstance().getDatabase();
        // Despite the parameter name, the match is on the phone_number column. Every row with that
        // exact number is deleted, and true means at least one row was removed.
        successDelete = db.delete(tableName, "phone_number=?", new String[]{id}) > 0;
        DatabaseConnection.getInstance().closeDatabase();
        return successDelete;
    }
}
