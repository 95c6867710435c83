/*
 * Saves the typed number into the table chosen for ManuallyActivity when the done button is
 * tapped, unless that table already holds it.
 */
package com.tortenia.callblocker;

import android.view.View;
import android.widget.EditText;

import app.db.CallsBlacklistDatabase;
import app.model.PhoneNumberEntry;

import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener{
  final ManuallyActivity activity;
  final EditText   editText;

  DoneClickListener(ManuallyActivity manuallyactivity, EditText edittext){
    activity = manuallyactivity;    
    editText = edittext;
  }

  @Override
  public void onClick(View view){
    CallsBlacklistDatabase store = new CallsBlacklistDatabase(activity);
    ArrayList entries = store.getNumbers(activity, activity.tableName);
    
    String number = null;
    if(editText != null){
      number = String.valueOf(editText.getText());
    }
    
    // The text is not trimmed, so only a fully empty field is skipped and "  " would be stored as
    // is; a new number is inserted, the service toggled and the screen closed.
    if(number != null && !number.equalsIgnoreCase("")){
      PhoneNumberEntry entry = new PhoneNumberEntry();
      if(!entry.containsNumber(number, entries)){
        store.insertNumber(number, activity.tableName);
        AppHelper.toggleBlockService(activity.getApplicationContext());
        activity.helper.setFabVisible(activity.doneButton, false);
        activity.finish(); 
      }
    }
    // Runs on every tap; for a duplicate or an empty field it hides the button and clears the
    // input while the screen stays open.
    activity.helper.setFabVisible(activity.doneButton, false);
    if(editText != null){
      editText.setText("");
    }
  }
}
