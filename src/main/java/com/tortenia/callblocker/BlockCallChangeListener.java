/*
 * Starts or stops the blocking service when the on/off preference changes, using Settings.activity
 * as the context for both.
 */
package com.tortenia.callblocker;

import android.content.Intent;
import android.preference.Preference;

class BlockCallChangeListener implements Preference.OnPreferenceChangeListener{
  final SettingsFragment fragment;
  
  BlockCallChangeListener(SettingsFragment settingsfragment){
    fragment = settingsfragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object value){
    boolean turnedOn = (Boolean) value;
    if(turnedOn){
      Intent intent = new Intent(Settings.activity, CallBlockService.class);
      Settings.activity.startService(intent);
    }else{
      // Shutdown is only requested when a service named CallBlockService is found running, so
      // switching off while it is stopped does nothing.
      if(AppHelper.isServiceRunning(Settings.activity, "CallBlockService")){
      CallBlockService.shutdown();
      }
    }                    
    // Returning true lets the preference keep the new value.
    return true;
  }
}
