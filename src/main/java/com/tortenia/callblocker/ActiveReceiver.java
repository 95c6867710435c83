/*
 * Hands every broadcast it receives to a BackgroundWorker on a new thread, so onReceive returns
 * without waiting for that work.
 */
package com.tortenia.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for BOOT_COMPLETED: starts the service, when blocking is on, on a thread of its own.
 */
public class ActiveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new BackgroundWorker(this, context)).start();
    }
}
