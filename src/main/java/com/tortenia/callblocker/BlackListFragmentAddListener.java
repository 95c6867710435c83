/*
 * Add-button handler for BlackListFragment. It shows the contactFrom choices in a dimmed-theme
 * dialog with the Animations_SmileWindow style and hands the picked index to
 * BlacklistDialogListener.
 */
package com.tortenia.callblocker;

import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;

class BlackListFragmentAddListener implements View.OnClickListener {
    final BlackListFragment fragment;

    BlackListFragmentAddListener(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String mOption[] = fragment.getResources().getStringArray(R.array.contactFrom);
        // The fragment must be attached, since both getResources and getActivity are needed to
        // build the dialog.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.Theme_Dim));
        mBuilder.setTitle(fragment.getResources().getString(R.string.add_to_black_list));
        mBuilder.setItems(mOption, new BlacklistDialogListener(this));
        AlertDialog mAlert = mBuilder.create();
        mAlert.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        mAlert.show();
    }
}
