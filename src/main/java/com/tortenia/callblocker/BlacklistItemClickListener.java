/*
 * Toggles the check box of the tapped blacklist row, then shows either the add button or the
 * delete button on the fragment depending on whether anything is checked.
 */
package com.tortenia.callblocker;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class BlacklistItemClickListener implements AdapterView.OnItemClickListener {
    final BlackListFragment fragment;

    BlacklistItemClickListener(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The delete button shows while at least one item is checked and the add button otherwise.
        // The two are never visible together.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        // Toggling fires ContactAdapter's check listener, which stores the new state in the entry.
        // getCheckedEntries below therefore already counts this tap, so checking the first row
        // makes the count 1 and brings up delete.
        checkBox.toggle();
        if (BlackListFragment.getCheckedEntries().size() > 0) {
            fragment.utils.setFabVisible(fragment.addButton, false);
            fragment.utils.setFabVisible(fragment.deleteButton, true);
        } else {
            fragment.utils.setFabVisible(fragment.addButton, true);
            fragment.utils.setFabVisible(fragment.deleteButton, false);
        }
    }
}
