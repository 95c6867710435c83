/*
 * Loads the preferences from R.xml.settings, attaches listeners for the on/off switch, the two
 * list screens and the block mode, and sets the block mode summary from the saved value.
 */
package com.tortenia.callblocker;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

public class SettingsFragment extends PreferenceFragment{
  
  @Override
  public void onCreate(Bundle savedInstanceState){      
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.settings);      
    // A missing preference key makes findPreference return null; the resulting exception is shown
    // as a toast, and listeners after the failing one are not attached.
    try{
      findPreference("block_call").setOnPreferenceChangeListener(new BlockCallChangeListener(this));      
      findPreference("black_list").setOnPreferenceClickListener(new BlackListClickListener(this));      
      findPreference("white_list").setOnPreferenceClickListener(new WhiteListClickListener(this));      
      
      ListPreference pref = (ListPreference) findPreference("block_mode");
      // With no saved value the mode reads as "0", which shows the blacklist label.
      String blockMode = AppHelper.prefs.getString("block_mode", "0");
      
      String blockString = blockMode.equalsIgnoreCase("0") ? getString(R.string.block_mode_blacklist) :
        blockMode.equalsIgnoreCase("1") ? getString(R.string.block_mode_allow_whitelist) :
          blockMode.equalsIgnoreCase("2") ? getString(R.string.block_mode_unknown) :
            getString(R.string.block_mode_all);              
      
      pref.setSummary(blockString);      
      pref.setOnPreferenceChangeListener(new BlockModeChangeListener(this, pref));
      
    }catch(Exception e){
      Toast.makeText(Settings.activity, e.getMessage(), Toast.LENGTH_LONG).show();
    }    
  }    
}
