/*
 * Starts the screen for the source picked in the add dialog, tagging the intent with table_name
 * "blacklist".
 */
package com.tortenia.callblocker;

import android.content.DialogInterface;
import android.content.Intent;

class BlackListActivityOptionListener implements DialogInterface.OnClickListener {
    final BlackListActivityAddListener parent;

    BlackListActivityOptionListener(BlackListActivityAddListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index into the contactFrom array: 0 opens CallLogsActivity, 1
        // ContactsActivity and 2 ManuallyActivity. Any other index does nothing, so the array
        // order must match these cases.
        switch (which) {
            case 0:
                Intent callLog = new Intent(parent.activity, CallLogsActivity.class);
                callLog.putExtra("table_name", "blacklist");
                parent.activity.startActivity(callLog);
                break;
            case 1:
                Intent contacts = new Intent(parent.activity, ContactsActivity.class);
                contacts.putExtra("table_name", "blacklist");
                parent.activity.startActivity(contacts);
                break;
            case 2:
                Intent customInput = new Intent(parent.activity, ManuallyActivity.class);
                customInput.putExtra("table_name", "blacklist");
                parent.activity.startActivity(customInput);
                break;
        }
    }
}
