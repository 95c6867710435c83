/*
 * Lists the whitelisted numbers, labelled with the matching contact name when one is found, with
 * buttons to add entries and to delete the checked ones. The list and its adapter are static so
 * the item, add and delete listeners and getCheckedItems can reach them. onResume reloads
 * everything from the whitelist table each time, so changes made on other screens show on return.
 */
package com.tortenia.callblocker;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import ui.BlockEntry;
import ui.ContactAdapter;
import app.db.CallsBlacklistDatabase;
import app.model.PhoneNumberEntry;

import java.util.ArrayList;

public class WhiteListActivity extends AppCompatActivity{  
  /**
   * Replaced with a new list on every load, so references taken earlier point to the old list.
   */
  static ArrayList   whiteList;
  static ContactAdapter    adapter;
  
  CallsBlacklistDatabase store;
  
  private ListView   listView;         
  
  FloatingActionButton     addButton;
  FloatingActionButton     deleteButton;
  
  AppHelper helper;
  
  /**
   * Walks the current adapter and returns the entries whose checkbox is set, in list order, or an
   * empty list when none are. Needs loadWhiteList to have set adapter first.
   */
  public static ArrayList getCheckedItems(){
        ArrayList checkList = new ArrayList();
        for(int i=0; i<adapter.getCount(); i++){
            BlockEntry e = (BlockEntry) adapter.getItem(i);
            if(e.isChecked()) checkList.add(e);
        }
        return checkList;
    }
  
  private void loadWhiteList(){
        try{
            whiteList = new ArrayList();
            ArrayList dbList = store.getNumbers(this, "whitelist");
            for(int i=0; i<dbList.size(); i++){
                PhoneNumberEntry entry = (PhoneNumberEntry) dbList.get(i);
                String realNumber = entry.getPhoneNumber();
                String name = AppHelper.lookupContactName(this, realNumber);
                
                // Both possible forms of an entry are checked so a number stored twice is listed
                // once; whether two entries match is decided by BlockEntry's equals.
                if (!whiteList.contains(new BlockEntry(name, realNumber)) &&  !whiteList.contains(new BlockEntry(realNumber, realNumber))) {
                    // With no contact name the number is its own label, so an unnamed "5550100"
                    // shows as "5550100".
                    if (name != null && !name.equalsIgnoreCase("")){
                        whiteList.add(new BlockEntry(name, realNumber));
                    }else{
                        whiteList.add(new BlockEntry(realNumber, realNumber));
                    }
                }
            }
            
            adapter = new ContactAdapter(this, whiteList);
            listView.setAdapter(adapter);
            // Each load sets a new adapter and a new item listener on the same list view.
            listView.setOnItemClickListener(new WhiteListActivityItemListener(this));            
        }catch(Exception e){
            // Any failure while reading is shown as a toast and logged.
            AppHelper.showToast(this, e.getMessage());
            Log.i("CallBlocker", "Error, in reading calls logs: " + e.getMessage());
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

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_white_list);
    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    
    helper = new AppHelper(getApplicationContext());
    
    store = new CallsBlacklistDatabase(this);   
    listView = (ListView) findViewById(R.id.listView);    
    
    addButton = (FloatingActionButton) findViewById(R.id.fab_add);
    addButton.setOnClickListener(new WhiteListActivityAddListener(this));    
    
    deleteButton = (FloatingActionButton) findViewById(R.id.fab_delete);    
    deleteButton.setOnClickListener(new WhiteListActivityDeleteListener(this));                 
    // The delete button starts hidden.
    helper.setFabVisible(deleteButton, false);
    
    ActionBar actionBar = getSupportActionBar();
    if(actionBar != null){
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }
  }  
  
  @Override
  public void onResume(){
      super.onResume();
      loadWhiteList();
  }

}
