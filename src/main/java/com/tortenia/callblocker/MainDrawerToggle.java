/*
 * Drawer toggle for Main that resyncs the header switch with the block_call preference each time
 * the drawer opens, since that preference can also change in Settings.
 */
package com.tortenia.callblocker;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle{

  final Main     main;

  MainDrawerToggle(Main main, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes){
    super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.main = main;
  }

  @Override
  public void onDrawerOpened(View view){
    // The switch is null when the header lookup in Main.onCreate found nothing, and the sync is
    // skipped then.
    if(main.blockSwitch != null){
      if(AppHelper.prefs.getBoolean("block_call", true)){
        main.blockSwitch.setChecked(true);
      }else{
        main.blockSwitch.setChecked(false);
      }
    }
    super.onDrawerOpened(view);
  }

  @Override
  public void onDrawerClosed(View view){
    super.onDrawerClosed(view);
  }
}
