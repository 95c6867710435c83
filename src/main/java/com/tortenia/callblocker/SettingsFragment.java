package com.tortenia.callblocker;

import android.os.Bundle;
import android.preference.ListPreference;
import android.widget.Toast;

/**
 * Builds the settings screen from R.xml.settings and wires the listeners and the block mode
 * summary.
 */
public class SettingsFragment extends android.support.v4.f.a_2{
  
  @Override
  public void a(Bundle savedInstanceState){      
    super.a(savedInstanceState);
    b(R.xml.settings);      
    try{
      a("block_call").setOnPreferenceChangeListener(new BlockCallChangeListener(this));      
      a("black_list").setOnPreferenceClickListener(new BlackListClickListener(this));      
      a("white_list").setOnPreferenceClickListener(new WhiteListClickListener(this));      
      
      ListPreference pref = (ListPreference) a("block_mode");
      // block_mode is stored as text. Unset means "0", blacklist.
      String blockMode = CallBlockerUtils.prefs.getString("block_mode", "0");
      
      // Any value other than "0", "1" or "2" shows the block-all label.
      String blockString = blockMode.equalsIgnoreCase("0") ? a(R.string.block_mode_blacklist) :
        blockMode.equalsIgnoreCase("1") ? a(R.string.block_mode_allow_whitelist) :
          blockMode.equalsIgnoreCase("2") ? a(R.string.block_mode_unknown) :
            a(R.string.block_mode_all);              
      
      pref.setSummary(blockString);      
      pref.setOnPreferenceChangeListener(new BlockModeChangeListener(this, pref));
      
    }catch(Exception e){
      // A missing preference key or other failure is shown as a long toast on the Settings
      // activity.
      Toast.makeText(Settings.activity, e.getMessage(), Toast.LENGTH_LONG).show();
    }    
  }    
}
