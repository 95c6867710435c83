/*
 * Row click handler for WhiteListActivity. It flips the tapped row's checkbox, then shows the
 * delete button in place of the add button while any entry is checked.
 */
package com.tortenia.callblocker;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class WhiteListActivityItemListener implements AdapterView.OnItemClickListener {
    final WhiteListActivity activity;

    WhiteListActivityItemListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        // The toggle comes before getCheckedItems is read. That count then picks the buttons: zero
        // checked shows add and hides delete, and one or more does the reverse.
        checkBox.toggle();
        if (WhiteListActivity.getCheckedItems().size() > 0) {
            activity.helper.setFabVisible(activity.addButton, false);
            activity.helper.setFabVisible(activity.deleteButton, true);
        } else {
            activity.helper.setFabVisible(activity.addButton, true);
            activity.helper.setFabVisible(activity.deleteButton, false);
        }
    }
}
