/*
 * Screen for adding one number by hand to the table named by the launching intent's table_name
 * extra. NumberTextWatcher shows the done button only while the field has text, and
 * DoneClickListener reads this activity's tableName, helper and doneButton to store the number and
 * close the screen. A banner ad is loaded at the end of setup and follows the activity's pause,
 * resume and destroy.
 */
package com.tortenia.callblocker;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

 public class ManuallyActivity extends AppCompatActivity{
  
  /**
   * Passed to the ad request builder as a test device.
   */
  private static final String TEST_DEVICE_ID = "7A28159F03F56C12B59637A5D02ECD12";
    
  FloatingActionButton doneButton;  
  
  AppHelper helper;
  
  /**
   * Set from the table_name extra and read by DoneClickListener both to check for duplicates and
   * to insert.
   */
  String tableName;   
  AdView adView; 
  
  private void setupAds(){
    try{
      adView = (AdView) findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder()
                                         .addTestDevice(TEST_DEVICE_ID)
                                         .build();
       
      ManuallyAdListener adListener = new ManuallyAdListener(this);
      adView.setAdListener(adListener);
      adView.loadAd(adRequest);
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.manually);
    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    
    Bundle extras = getIntent().getExtras();
    if(extras != null){
      tableName = extras.getString("table_name");
    }else{
      // Without extras the screen is closed.
      finish();
    }
    
    ActionBar actionBar = getSupportActionBar();
    if(actionBar != null){
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }
    
    // Built from the application context, not the activity, and shared with both listeners for
    // showing and hiding the button.
    helper = new AppHelper(getApplicationContext());
    doneButton = (FloatingActionButton) findViewById(R.id.fab_done); 
    
    EditText editText = (EditText) findViewById(R.id.input_number);
    if(editText != null){
      editText.addTextChangedListener(new NumberTextWatcher(this, editText));   
    }
    
    doneButton.setOnClickListener(new DoneClickListener(this, editText));    
    // Hidden at start because the field begins empty; the watcher shows it once text is typed.
    helper.setFabVisible(doneButton, false);
    
    setupAds();
  }  
  
  @Override
  protected void onDestroy(){
    if(adView != null){
      adView.destroy();
    }
    super.onDestroy();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item){
    switch(item.getItemId()){
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
   
  @Override
  public void onPause(){
    if(adView != null){
      adView.pause();
    }
    super.onPause();
  }
  
  @Override
  public void onResume(){
    super.onResume();
    if(adView != null){
      adView.resume();
    }
  }
}
