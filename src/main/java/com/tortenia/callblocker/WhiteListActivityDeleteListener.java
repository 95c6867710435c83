/*
 * Deletes the checked entries of WhiteListActivity from the whitelist table through its store,
 * then swaps the floating buttons back to add mode.
 */
package com.tortenia.callblocker;

import android.view.View;

import ui.BlockEntry;

import java.util.ArrayList;

class WhiteListActivityDeleteListener implements View.OnClickListener {
    final WhiteListActivity activity;

    WhiteListActivityDeleteListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList selectedItemList = WhiteListActivity.getCheckedItems();
        for (int i = 0; i < selectedItemList.size(); i++) {
            String number = ((BlockEntry) selectedItemList.get(i)).getNumber();
            // The static whiteList and adapter change only when removeNumber reports success, so
            // an entry whose delete fails stays listed.
            if (activity.store.removeNumber(number, "whitelist")) {
                WhiteListActivity.whiteList.remove(selectedItemList.get(i));
                WhiteListActivity.adapter.notifyDataSetChanged();
            }
            // Runs once per selected entry, whether or not removal succeeded, re-applying the
            // block_call preference to the service.
            AppHelper.toggleBlockService(activity.getApplicationContext());
        }
        activity.helper.setFabVisible(activity.deleteButton, false);
        activity.helper.setFabVisible(activity.addButton, true);
    }
}
