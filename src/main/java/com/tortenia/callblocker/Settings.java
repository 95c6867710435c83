/*
 * Hosts the preference screen and publishes itself in the static activity field, which the
 * preference listeners use as the context for starting screens and the blocking service. The
 * fragment is placed in android.R.id.content, so no layout of its own is set, and the home button
 * closes the screen.
 */
package com.tortenia.callblocker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class Settings extends AppCompatActivity {   
  static Activity     activity;  
  
  @Override
  public void onCreate(Bundle savedInstanceState){   
    // Created before super.onCreate so AppHelper.prefs is ready when the fragment reads it.
    new AppHelper(this);
    // Set before the fragment is created, so its listeners find this activity once they run.
    activity = this;  
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    
    ActionBar actionBar = getSupportActionBar();
    if(actionBar != null){
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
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
