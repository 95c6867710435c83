/*
 * Opens the block list screen when its settings entry is tapped, starting BlackListActivity from
 * the activity stored in Settings.activity.
 */
package com.tortenia.callblocker;

import android.content.Intent;
import android.preference.Preference;

class BlackListClickListener implements Preference.OnPreferenceClickListener{
  final SettingsFragment fragment;
  
  BlackListClickListener(SettingsFragment settingsfragment){
    fragment = settingsfragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference){
    Intent intent = new Intent(Settings.activity, BlackListActivity.class);
    Settings.activity.startActivity(intent);
    // Returning true marks the click as handled.
    return true;
  }
}
