/*
 * Sets the block mode entry's summary to the label of the chosen mode, then calls
 * AppHelper.toggleBlockService with the settings activity.
 */
package com.tortenia.callblocker;

import android.preference.ListPreference;
import android.preference.Preference;

class BlockModeChangeListener implements Preference.OnPreferenceChangeListener{
  final SettingsFragment fragment;
  final ListPreference   preference;
  
  BlockModeChangeListener(SettingsFragment settingsfragment, ListPreference listpreference){
    fragment = settingsfragment;    
    preference = listpreference;
  }

  @Override
  public boolean onPreferenceChange(Preference changedPreference, Object value){
    String selected = (String) value;
    // Values map as "0" to block_mode_blacklist, "1" to block_mode_allow_whitelist and "2" to
    // block_mode_unknown; any other value, "3" for example, shows block_mode_all, the same table
    // SettingsFragment uses for the first summary.
    String summary = selected.equalsIgnoreCase("0") ? fragment.getString(R.string.block_mode_blacklist) : selected.equalsIgnoreCase("1") ? fragment.getString(R.string.block_mode_allow_whitelist) : selected.equalsIgnoreCase("2") ? 
        fragment.getString(R.string.block_mode_unknown) : fragment.getString(R.string.block_mode_all);
    preference.setSummary(summary);                    
    AppHelper.toggleBlockService(Settings.activity);
    return true;
  }
}
