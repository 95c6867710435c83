/*
 * Shared helpers for the blocker's screens and listeners. The constructor opens the app's private
 * preferences into the static prefs and prefsEditor fields. toggleBlockService and both
 * rating-dialog listeners use those fields, so some AppHelper must be built first, as the list
 * fragments do in onCreateView. The other methods cover main-thread toasts, number and service
 * lookups, contact names, the rating dialog, copying the bundled database on first run and
 * floating button visibility.
 */
package com.tortenia.callblocker;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.model.PhoneNumberEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AppHelper {

    private final String prefsName = "com.tortenia.callblocker_preferences";
    public static boolean rateRequested = true;

    /**
     * Static and replaced by each constructor call; static callers such as toggleBlockService
     * throw a NullPointerException if no AppHelper has been built yet.
     */
    public static SharedPreferences prefs;
    public static boolean debugEnabled = false;
    public static SharedPreferences.Editor prefsEditor;

    public AppHelper(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Posts a ToastRunnable to the main looper, so this may be called from a background thread;
     * the toast appears later, not before this returns.
     */
    public static void showToast(Context context, String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ToastRunnable(context, message));
    }

    /**
     * Copies in 1 KB chunks until read returns 0 or -1, then closes both streams, also on an
     * error, so callers must not reuse them.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Linear, case-insensitive scan. Every item must be a PhoneNumberEntry or the cast fails,
     * phoneNumber must be non-null, and an empty list gives false. No normalising is done, so
     * "+123" matches a stored "+123" but not "123".
     */
    public static boolean containsNumber(String phoneNumber, ArrayList numberList) {
        boolean containsNumber = false;
        for (int i = 0; i < numberList.size(); i++) {
            if (phoneNumber.equalsIgnoreCase(((PhoneNumberEntry) numberList.get(i)).getPhoneNumber())) {
                containsNumber = true;
                break;
            }
        }
        return containsNumber;
    }

    /**
     * Starts CallBlockService when the block_call preference is true or unset (the default is
     * true). Otherwise it calls the service's static shutdown, but only if isServiceRunning finds
     * it under its simple class name.
     */
    public static void toggleBlockService(Context context) {
        if (prefs.getBoolean("block_call", true)) {
            context.startService(new Intent(context, CallBlockService.class));
        } else {
            if (isServiceRunning(context, "CallBlockService")) {
                CallBlockService.shutdown();
            }
        }
    }

    /**
     * Compares against the package name plus "." plus serviceName, so serviceName must be the
     * simple class name of a service in this app's package, e.g. "CallBlockService".
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // Integer.MAX_VALUE asks for every service the ActivityManager reports; the first
        // class-name match returns true.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if ((context.getPackageName() + "." + serviceName).equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the number up through the contacts PhoneLookup filter URI, URL-encoding it first, and
     * returns the first row's display name. A null or empty cursor gives null, as does any
     * exception, such as one raised without contacts permission.
     */
    public static String lookupContactName(Context context, String phoneNumber) {
        String name = null;
        try {
            Cursor query = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), new String[]{"display_name"}, null, null, null);
            if (query == null) {
                return null;
            }
            if (query.moveToFirst()) {
                name = query.getString(query.getColumnIndex("display_name"));
            }
            // Errors while closing are swallowed, so a name already read is still returned.
            if (query != null) {
                try {
                    if (!query.isClosed()) {
                        query.close();
                    }
                } catch (Exception e) {
                }
            }
            return name;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Shows one of two dialogs with the same title, icon, message and yes/never buttons. While
     * isRateMeDialogStyle is true or unset, the neutral button offers rating and goes to
     * RateMeClickListener, which sets that preference to false. After that, the neutral button
     * offers more apps and goes to MarketClickListener.
     */
    public void showRateDialog(Activity activity) {
        if (prefs.getBoolean("isRateMeDialogStyle", true)) {
            DialogInterface.OnClickListener rateMeClickListener = new RateMeClickListener(this, activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.common_dialog_rate_us)).setIcon(android.R.drawable.ic_delete).setMessage(activity.getString(R.string.common_give_5_start_prompt)).setPositiveButton(activity.getString(android.R.string.yes), rateMeClickListener).setNeutralButton(activity.getString(R.string.common_dialog_rate_us), rateMeClickListener).setNegativeButton(activity.getString(R.string.common_dialog_never), rateMeClickListener);
            AlertDialog create = builder.create();
            create.getWindow().getAttributes().windowAnimations= R.style.Animations_SmileWindow;
            create.show();
            return;
        }
        DialogInterface.OnClickListener marketClickListener = new MarketClickListener(this, activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.common_dialog_rate_us)).setIcon(android.R.drawable.ic_delete).setMessage(activity.getString(R.string.common_give_5_start_prompt)).setPositiveButton(activity.getString(android.R.string.yes), marketClickListener).setNeutralButton(activity.getString(R.string.common_more_apps), marketClickListener).setNegativeButton(activity.getString(R.string.common_dialog_never), marketClickListener);
        AlertDialog create = builder.create();
        create.getWindow().getAttributes().windowAnimations= R.style.Animations_SmileWindow;
        create.show();
    }

    /**
     * Copies the bundled callsblacklistdb asset to the database path only when no file is there
     * yet, so an existing database is kept. An IOException is only printed and may leave a partial
     * file behind.
     */
    public void copyDatabaseIfMissing(Context context) {
        try {
            String databaseFilePath = context.getDatabasePath("callsblacklistdb").getParent();
            String dbPath = context.getDatabasePath("callsblacklistdb").getPath();
            File myDir=new File(databaseFilePath);
            // The bundled database is copied only when the database file does not exist yet
            if (!new File(dbPath).exists()) {
                myDir.mkdirs();
                myDir.createNewFile();
                copyStream(context.getAssets().open("callsblacklistdb"), new FileOutputStream(dbPath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs the animated show or hide with an explicit setVisibility, so a hidden button is GONE
     * and takes no layout space.
     */
    public void setFabVisible(FloatingActionButton fabButton, boolean visible) {
        if (visible) {
            fabButton.show();
            fabButton.setVisibility(View.VISIBLE);
        } else {
            fabButton.hide();
            fabButton.setVisibility(View.GONE);
        }
    }
}
