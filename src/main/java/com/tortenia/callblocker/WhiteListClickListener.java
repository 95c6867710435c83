package com.tortenia.callblocker;

import android.content.Intent;
import android.preference.Preference;

class WhiteListClickListener implements Preference.OnPreferenceClickListener{
  final SettingsFragment fragment;
  
  WhiteListClickListener(SettingsFragment settingsfragment){
    fragment = settingsfragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference){
    // Opens the whitelist screen from the current Settings activity. Returning true marks the
    // click as handled.
    Intent intent = new Intent(Settings.activity, WhiteListActivity.class);
    Settings.activity.startActivity(intent);
    return true;
  }
}
