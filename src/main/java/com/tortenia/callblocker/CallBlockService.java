/*
 * Keeps the block settings and both number lists in memory for the call state listener. onCreate
 * stores the live instance in a static field, wraps the telecom service, opens the store and
 * starts listening for call state. onStartCommand then loads the settings and lists. shutdown
 * reaches the service through that static field, which onDestroy clears, so a shutdown after
 * destruction does nothing.
 */
package com.tortenia.callblocker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.db.CallsBlacklistDatabase;

import java.util.ArrayList;

/**
 * Listens for call state with one CallStateListener, which reads the block mode and lists kept
 * here. Each start, as toggleBlockService sends one after every change, re-reads them.
 */
public class CallBlockService extends Service {
    private static final String CHANNEL_ID = "blocked_calls";
    /**
     * Set in onCreate and cleared in onDestroy; it is the only way the static shutdown reaches the
     * service.
     */
    private static CallBlockService running;

    /**
     * Package visible and not final, so another Telephony can replace it; BlockingTest swaps in a
     * counter here.
     */
    Telephony telephony;
    CallsBlacklistDatabase numberStore;
    int blockMode;
    /**
     * Null until the first start command fills it from the blacklist table.
     */
    ArrayList blacklist;
    ArrayList whitelist;
    boolean rejectPrivate;
    private TelephonyManager telephonyManager;
    /**
     * Kept so that shutdown and onDestroy unregister the same listener object that onCreate
     * registered.
     */
    private CallStateListener listener;

    /**
     * Ends the ringing call through the telecom service.
     */
    static class Telephony {
        private final TelecomManager telecom;

        Telephony(TelecomManager telecom) {
            this.telecom = telecom;
        }

        void endCall() throws RemoteException {
            telecom.endCall();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        telephony = new Telephony((TelecomManager) getSystemService(TELECOM_SERVICE));
        numberStore = new CallsBlacklistDatabase(this);
        listener = new CallStateListener(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The new AppHelper is created only for its side effect and is not kept; the lines below
        // read AppHelper.prefs.
        new AppHelper(this);
        // block_mode is stored as a string, so it is parsed here. A value that is not a number
        // throws NumberFormatException.
        blockMode = Integer.parseInt(AppHelper.prefs.getString("block_mode", "0"));
        rejectPrivate = AppHelper.prefs.getBoolean("reject_private", false);
        blacklist = numberStore.getNumbers(this, "blacklist");
        whitelist = numberStore.getNumbers(this, "whitelist");
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // passed in is never read, so a null intent on restart changes nothing.
        return START_STICKY;
    }

    /**
     * Stops listening and stops the running service, if there is one.
     */
    public static void shutdown() {
        if (running != null) {
            // The listener is removed before stopSelf, so a call that rings before onDestroy is
            // not handled; onDestroy removes it again.
            running.telephonyManager.listen(running.listener, PhoneStateListener.LISTEN_NONE);
            running.stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        running = null;
        super.onDestroy();
    }

    void showBlockedNotification(String number) {
        NotificationManager notifier = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel that already exists only updates it, so this runs again for every
        // notice.
        notifier.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.call_blocked), NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_blocked)
                .setContentTitle(getString(R.string.call_blocked))
                .setContentText(number)
                .setAutoCancel(true)
                .build();
        // The id is the number's hash, so a second block of the same number replaces its notice.
        // Two calls from 5550100 leave one notice.
        notifier.notify(number.hashCode(), notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only ever started, never bound.
        return null;
    }
}
