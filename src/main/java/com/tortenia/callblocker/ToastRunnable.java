/*
 * Shows a short toast with the stored context and message when run; AppHelper.showToast posts it
 * to the main looper.
 */
package com.tortenia.callblocker;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;

    ToastRunnable(Context context,String message) {
        this.context=context;
        this.message=message;
    }

    @Override
    public void run() {
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
