/*
 * Deletes every checked blacklist row from the database and from BlackListFragment's static list
 * and adapter, then puts the buttons back to their unchecked state.
 */
package com.tortenia.callblocker;

import android.view.View;

import ui.BlockEntry;

import java.util.ArrayList;

class RemoveBlacklistedClickListener implements View.OnClickListener {
    final BlackListFragment fragment;

    RemoveBlacklistedClickListener(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A checked entry leaves the on-screen list only if removal from the blacklist table
        // succeeded. The block service is re-evaluated once per entry.
        ArrayList selectedItemList = BlackListFragment.getCheckedEntries();
        for (int i = 0; i < selectedItemList.size(); i++) {
            String number = ((BlockEntry) selectedItemList.get(i)).getNumber();
            if (fragment.database.removeNumber(number, "blacklist")) {
                // remove works by BlockEntry.equals, so it drops the first row with the same label
                // and number.
                BlackListFragment.entries.remove(selectedItemList.get(i));
                BlackListFragment.adapter.notifyDataSetChanged();
            }
            AppHelper.toggleBlockService(fragment.getActivity().getApplicationContext());
        }
        // Nothing is checked after deletion, so the add button returns and delete hides.
        fragment.utils.setFabVisible(fragment.deleteButton, false);
        fragment.utils.setFabVisible(fragment.addButton, true);
    }
}
