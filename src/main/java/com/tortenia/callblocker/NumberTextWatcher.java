/*
 * Shows ManuallyActivity's done button while the number field holds any text and hides it when the
 * field is empty, checking the length after every edit.
 */
package com.tortenia.callblocker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class NumberTextWatcher implements TextWatcher {
  final ManuallyActivity activity;
  final EditText   editText;

  NumberTextWatcher(ManuallyActivity manuallyactivity, EditText edittext){
    activity = manuallyactivity;    
    editText = edittext;
  }

  @Override
  public void afterTextChanged(Editable editable){
    // Whitespace counts as text, so a single space already shows the button.
    if(editText.getText().length() > 0){
      activity.helper.setFabVisible(activity.doneButton, true);
    }else{
      activity.helper.setFabVisible(activity.doneButton, false);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after){}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count){}
}
