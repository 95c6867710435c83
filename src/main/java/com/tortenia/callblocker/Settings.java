package com.tortenia.callblocker;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

public class Settings extends android.support.v7.a.ag {   
  /**
   * Read by the preference listeners to start services and activities. Holds the most recently
   * created Settings screen.
   */
  static Activity     activity;  
  
  @Override
  public void onCreate(Bundle savedInstanceState){   
    // Created before super.onCreate so CallBlockerUtils.prefs is ready when the fragment reads it.
    new CallBlockerUtils(this);
    activity = this;  
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    activity = this; 
    // No layout is inflated. The settings fragment fills the root content view.
    f().a().a(android.R.id.content, new SettingsFragment()).a();
    
    android.support.v7.a.a_2 actionBar = g();
    if(actionBar != null){
      actionBar.b(true);
      actionBar.a(true);
    }
  }

  @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                        case android.R.id.home :
                        finish();
                                return true;                    
                        default:
                        return super.onOptionsItemSelected(item);
        }
    }
}
