/*
 * Starts the screen for the source picked in WhiteListFragment's add dialog, tagging the intent
 * with table_name "whitelist".
 */
package com.tortenia.callblocker;

import android.content.DialogInterface;
import android.content.Intent;

class WhiteListFragmentOptionListener implements DialogInterface.OnClickListener {
    final WhiteListFragmentAddListener parent;

    WhiteListFragmentOptionListener(WhiteListFragmentAddListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index into the contactFrom array: 0 opens CallLogsActivity, 1
        // ContactsActivity and 2 ManuallyActivity. Any other index is ignored. Starting through
        // the fragment requires it to still be attached when the dialog item is tapped.
        switch (which) {
            case 0:
                Intent callLog = new Intent(parent.fragment.getActivity(), CallLogsActivity.class);
                callLog.putExtra("table_name", "whitelist");
                parent.fragment.startActivity(callLog);
                break;
            case 1:
                Intent contacts = new Intent(parent.fragment.getActivity(), ContactsActivity.class);
                contacts.putExtra("table_name", "whitelist");
                parent.fragment.startActivity(contacts);
                break;
            case 2:
                Intent customInput = new Intent(parent.fragment.getActivity(), ManuallyActivity.class);
                customInput.putExtra("table_name", "whitelist");
                parent.fragment.startActivity(customInput);
                break;
        }
    }
}
