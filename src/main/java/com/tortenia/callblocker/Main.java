/*
 * Main screen with three tabs (block logs, block list, whitelist), a navigation drawer whose
 * header switch mirrors the block_call preference, and a banner ad. onCreate requests runtime
 * permissions, publishes itself in the static instance, prepares the database, then builds pager,
 * tabs, drawer and ads in that order inside one try, so an exception stops setup at that point and
 * is only printed. CallStateListener calls refreshPager through instance when a call ends, and
 * onResume does the same, so the tab pages are rebuilt whenever the screen returns.
 */
package com.tortenia.callblocker;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main extends AppCompatActivity {
    /**
     * Passed to the ad request builder as a test device.
     */
    private static final String TEST_DEVICE_ID = "7A28159F03F56C12B59637A5D02ECD12";
    /**
     * Set in onCreate so the call state listener can refresh the pager after a call ends. It is
     * null until then, and again once that screen is destroyed.
     */
    public static Main instance;
    private TabPagerAdapter pagerAdapter;
    AdView adView;
    DrawerLayout drawerLayout;
    CompoundButton blockSwitch;
    ViewPager viewPager;
    private NavigationView navigationView;
    int currentPage = 0;
    
    /**
     * Page order fixes the tab indices: 0 block logs, 1 block list, 2 whitelist, with titles shown
     * upper-cased.
     */
    private void setupPager(ViewPager viewPager){
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new CallLogsFragment(), getResources().getString(R.string.block_logs).toUpperCase());
        pagerAdapter.addFragment(new BlackListFragment(), getResources().getString(R.string.block_list).toUpperCase());
        pagerAdapter.addFragment(new WhiteListFragment(), getResources().getString(R.string.white_list).toUpperCase());
        viewPager.setAdapter(pagerAdapter);
    }    
    
    /**
     * Any failure here, such as a missing ad view, is printed and ignored so the rest of the
     * screen still works.
     */
    private void setupAds(){
        try{
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                                               .addTestDevice(TEST_DEVICE_ID)
                                               .build();
             
            MainAdListener adListener = new MainAdListener(this);
            adView.setAdListener(adListener);
            adView.loadAd(adRequest);
        }catch(Exception e){
            e.printStackTrace();
        }
    }    
    
    /**
     * Setting the same adapter again makes the pager recreate its pages; the current index is
     * saved first and restored after so the user stays on the same tab. Does nothing until
     * onCreate has built the pager.
     */
    public void refreshPager(){
        if(viewPager != null && pagerAdapter != null){
            currentPage = viewPager.getCurrentItem();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPage);            
        } 
    }    
    
    @Override
    public void onBackPressed(){
        // With exitPrompt on, which is the default, back shows the rate dialog instead of leaving
        // the screen.
        if (AppHelper.prefs.getBoolean("exitPrompt", true)){
            new AppHelper(this).showRateDialog(this);
        }else{
            super.onBackPressed();
        }
    }
      
    @Override
    protected void onCreate(Bundle savedInstanceState){
        try{
            super.onCreate(savedInstanceState);       
            setContentView(R.layout.activity_main);           
            // Blocking, its notice and the pickers need these granted at run time.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.POST_NOTIFICATIONS}, 0);
            // Published before the rest of setup so CallStateListener can reach this screen even
            // if a later step throws.
            instance = this;
            // Created before AppHelper.prefs is read below, and copies the bundled database
            // before the first query. The instance itself is not kept.
            new AppHelper(this).copyDatabaseIfMissing(this);               
               
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
           
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupPager(viewPager);
            viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
           
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            if(tabLayout != null){
                tabLayout.setupWithViewPager(viewPager);    
            }
          
            navigationView = (NavigationView) findViewById(R.id.navigation_view);
            if(navigationView != null){                        
                View headerList = navigationView.getHeaderView(0).findViewById(R.id.header_view).findViewById(R.id.header_list);
                if(headerList != null){
                    blockSwitch = (CompoundButton) headerList.findViewById(R.id.on_off);
                    if(blockSwitch != null){
                        // The switch reads as on when block_call has never been saved, the same
                        // default MainDrawerToggle uses.
                        if(AppHelper.prefs.getBoolean("block_call", true)){
                            blockSwitch.setChecked(true);
                        }else{
                            blockSwitch.setChecked(false);
                        }
                      
                        // The listener is set on the whole header row, not on the switch itself.
                        headerList.setOnClickListener(new ServiceToggleClickListener(this));                           
                    }
                }
                navigationView.setNavigationItemSelectedListener(new MainMenuItemListener(this));   
            }       
           
            //Drawer toggle
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
            // This screen is passed twice, as the Main whose switch is synced and as the activity
            // the toggle is bound to.
            ActionBarDrawerToggle actionBarDrawerToggle  = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.setDrawerListener(actionBarDrawerToggle);
            actionBarDrawerToggle.syncState();  
           
            setupAds();  
        }catch(Exception e){
            e.printStackTrace();
        } 
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
  
    @Override
    protected void onDestroy(){
        if (adView != null) {
            adView.destroy();
        }
        // Cleared only when it still points here, so a newer Main already set as instance is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
  
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home :
                finish();
                return true;
            case R.id.action_settings :
                Intent settingsIntent = new Intent(this, Settings.class);
                startActivity(settingsIntent);
            // The settings case also falls through to here after starting its activity, so its
            // result comes from the superclass.
            default:							
            return super.onOptionsItemSelected(item);
        }
    }
  
    @Override
    public void onPause(){
        // The ad view follows the activity: paused here, resumed in onResume, destroyed in
        // onDestroy.
        if (adView != null){
            adView.pause();
        }
        super.onPause();
    }
  
      
    @Override
    public void onResume(){
        super.onResume();
        NotificationManager notifier = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes every notification this app has posted while the screen was away, then rebuilds
        // the tabs.
        notifier.cancelAll();
        if(viewPager != null){
            currentPage = viewPager.getCurrentItem();
        }
        refreshPager();
        if (adView != null) {
            adView.resume();
        }
    }
}
