/*
 * Deletes the checked entries of BlackListActivity from the blacklist table through its
 * numberStore, then swaps the floating buttons back to add mode.
 */
package com.tortenia.callblocker;

import android.view.View;

import ui.BlockEntry;

import java.util.ArrayList;

class BlackListActivityDeleteListener implements View.OnClickListener {
    final BlackListActivity activity;

    BlackListActivityDeleteListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList selectedItemList = BlackListActivity.getCheckedItems();
        for (int i = 0; i < selectedItemList.size(); i++) {
            String number = ((BlockEntry) selectedItemList.get(i)).getNumber();
            // The in-memory list and adapter change only when removeNumber reports success, so an
            // entry whose delete fails stays on screen.
            if (activity.numberStore.removeNumber(number, "blacklist")) {
                BlackListActivity.entries.remove(selectedItemList.get(i));
                BlackListActivity.entryAdapter.notifyDataSetChanged();
            }
            // Runs once per selected entry, whether or not removal succeeded, re-applying the
            // block_call preference to the service.
            AppHelper.toggleBlockService(activity.getApplicationContext());
        }
        activity.utils.setFabVisible(activity.deleteButton, false);
        activity.utils.setFabVisible(activity.addButton, true);
    }
}
